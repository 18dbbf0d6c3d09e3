/*
 * Builds a fixed menu list and opens a different screen for each tapped row. onCreateView fills
 * listStrings and binds it to the ListView with this fragment as the click listener. onItemClick
 * then dispatches by row position. Most rows start an activity, and two of them pass a "url"
 * extra. The settings row runs checkGdprKvkk, which reads consent flags and the policy URL from
 * Preferences and either opens a consent dialog or shows a short message. The version row has no
 * case, so tapping it does nothing.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.renterix.sdk.VeriPolitikasiActivity;
import com.renterix.turquazgdpr.GdprDialog;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentAbout extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onCreateView and used later as the context for the analytics event in checkGdprKvkk.
     */
    private Activity activity;
    private ArrayList<String> listStrings = new ArrayList<>();
    private ListView listviewAbout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about, container, false);
        activity = getActivity();
        Fabric.with(activity, new Crashlytics());

        // The order of these entries is the position used by the switch in onItemClick, so
        // reordering them changes what each row opens. A recreated view starts the list again.
        listStrings.clear();
        listStrings.add("YAYIN AKIŞI");
        listStrings.add("BİZE ULAŞIN");
        listStrings.add("FREKANSLAR");
        listStrings.add("HAKKIMIZDA");
        listStrings.add("CANLI YAYINLAR");
        // The policy row's label comes from the stored title and falls back to the default when
        // nothing is stored. It is upper-cased so it matches the other labels.
        listStrings.add(Preferences.getString(getActivity(),"PRIVACY_POLICY_TITLE","VERİ POLİTİKASI").toUpperCase());
        listStrings.add("AYARLARI DEĞİŞTİR");
        listStrings.add("Versiyon: v3.106(106)");

        listviewAbout = view.findViewById(R.id.listviewAbout);

        listviewAbout.setOnItemClickListener(this);

        listviewAbout.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listStrings));

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (position) {

            case 0:
                startActivity(new Intent(getActivity(), ActivityYayinAkisi.class));
                break;
            case 1:
                Intent contactIntent = new Intent(getActivity(), ActivityWebView.class);
                // The contact form opens inside the app's web view, which reads its address from
                // the "url" extra.
                contactIntent.putExtra("url", "https://contact.example/ContactUs/form?pid=35");
                startActivity(contactIntent);
                break;
            case 2:
                startActivity(new Intent(getActivity(), ActivityFrekanslar.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(),ActivityAbout.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ActivityCanliYayinApp.class));
                break;
            case 5:
                Intent policyIntent = new Intent(getActivity(), VeriPolitikasiActivity.class);
                // An empty string is passed through when no policy URL has been stored.
                policyIntent.putExtra("url", Preferences.getString(getActivity(),"PRIVACY_POLICY_URL",""));
                startActivity(policyIntent);
                break;

            case 6:
                checkGdprKvkk();
                break;
        }
    }

    /**
     * Shows the consent dialog only when at least one of the two flags is on and a policy URL is
     * stored. If a flag is on but the URL is null or empty, nothing happens and no message
     * appears. If both flags are off, a toast says the settings are not in use.
     */
    private void checkGdprKvkk(){
        boolean isGDPR = Preferences.getBoolean(getActivity(),"GDPR_IS_ACTIVE",false);
        boolean isKVKK = Preferences.getBoolean(getActivity(),"KVKK_IS_ACTIVE",false);
        String privacyPolicyUrl = Preferences.getString(getActivity(),"PRIVACY_POLICY_URL","");

        String privacyPolicyTitle = Preferences.getString(getActivity(),"PRIVACY_POLICY_TITLE","");

        if (isGDPR || isKVKK) {
            if (privacyPolicyUrl != null && !TextUtils.isEmpty(privacyPolicyUrl)) {
                HashMap<String, String> clickEvent = new HashMap<>();
                clickEvent.put("Page", "Ayarlar");
                // The analytics event is sent before the dialog is built, and only when the dialog
                // will actually be shown.
                UtilHelper.sendEventName(activity, "Statik_Page", clickEvent);

                // The dialog receives both flags, so it can cover either or both consent types,
                // along with the stored policy URL and title.
                GdprDialog gdprDialog = new GdprDialog(getContext(),"168",privacyPolicyUrl,privacyPolicyTitle,1,1,isGDPR,isKVKK,true);
                // create() runs only if the new dialog does not already report itself as showing.
                if(!gdprDialog.isShowing())
                    gdprDialog.create();

            }
        } else {
            Toast.makeText(getContext(),"Ayarlar kullanılmıyor.", Toast.LENGTH_SHORT).show();
        }


    }

}
