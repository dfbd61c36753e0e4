/*
 * Builds a settings list of ten rows and gives each row a click handler. Three rows open another
 * screen (profile, privacy policy, MPIN reset) and six only show an "Upcoming..." toast. The
 * logout row clears the stored data, starts LoginActivity in a new cleared task and finishes the
 * host activity. Apart from the views, the only state is the SharedPreferenceClass instance
 * created in onCreateView and used by logout.
 */
package com.norvivel.paisacops.paisacops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.LoginActivity;
import com.norvivel.paisacops.paisacops.PrivacyPolicyActivity;
import com.norvivel.paisacops.paisacops.ProfileActivity;
import com.norvivel.paisacops.paisacops.ResetMPinActivity;

public class SettingFragment extends Fragment {
    RelativeLayout layoutMpin,layoutProfile,layoutUpcomingEmi,layoutSendAdvertise,layoutSimChange,layoutPrivacy,layoutHelp,layoutTechinical,layoutLanguage,layoutLogout;
    View rootView;
    SharedPreferenceClass sharedPreferenceClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_setting, container, false);
        // Created from getContext() each time the view is built; the logout handler relies on it
        // having been set here first.
        sharedPreferenceClass=new SharedPreferenceClass(getContext());
        layoutMpin= rootView.findViewById(R.id.layoutMpin);
        layoutProfile= rootView.findViewById(R.id.layoutProfile);
        layoutUpcomingEmi= rootView.findViewById(R.id.layoutUpcomingEmi);
        layoutSendAdvertise= rootView.findViewById(R.id.layoutSendAdvertise);
        layoutSimChange= rootView.findViewById(R.id.layoutSimChange);
        layoutPrivacy= rootView.findViewById(R.id.layoutPrivacy);
        layoutHelp= rootView.findViewById(R.id.layoutHelp);
        layoutTechinical= rootView.findViewById(R.id.layoutTechinical);
        layoutLanguage= rootView.findViewById(R.id.layoutLanguage);
        layoutLogout= rootView.findViewById(R.id.layoutLogout);

        layoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fragment.startActivity goes through the host activity, so this intent needs no
                // task flags, unlike the logout case.
                startActivity(new Intent(getContext(), ProfileActivity.class));
            }
        });
        // Logout clears stored data and returns to a fresh login task
        layoutLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearData runs before the intent is sent, so the stored data is already gone
                // when LoginActivity starts.
                sharedPreferenceClass.clearData();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK. Together they remove the
                // activities already in the task before LoginActivity starts, so Back cannot reach
                // the settings screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Finishes the host activity directly as well as clearing the task.
                getActivity().finish();

            }
        });
        layoutLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row, like the help, technical, upcoming EMI, advertise and SIM change rows,
                // only shows a short toast and opens nothing.
                Toast.makeText(getContext(), "Upcoming...", Toast.LENGTH_SHORT).show();

            }
        });
        layoutTechinical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Upcoming...", Toast.LENGTH_SHORT).show();

            }
        });
        layoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Upcoming...", Toast.LENGTH_SHORT).show();

            }
        });
        layoutPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));

            }
        });
        layoutMpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ResetMPinActivity.class));
            }
        });
        layoutUpcomingEmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Upcoming...", Toast.LENGTH_SHORT).show();

            }
        });
        layoutSendAdvertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Upcoming...", Toast.LENGTH_SHORT).show();

            }
        });
        layoutSimChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "Upcoming...", Toast.LENGTH_SHORT).show();

            }
        });
        return rootView;

    }

}
