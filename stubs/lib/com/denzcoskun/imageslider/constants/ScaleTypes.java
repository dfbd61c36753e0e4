// Stand-in for the image slider library (com.denzcoskun.imageslider), which the package registry
// does not serve. Only the members this app calls are here.
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    FIT
}
