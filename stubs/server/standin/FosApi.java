/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package standin;

final class FosApi {
    private FosApi() {
    }

    static void register(StandInServer s) {
    }
}
