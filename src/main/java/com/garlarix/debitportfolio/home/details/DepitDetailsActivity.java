/*
 * Shows one person's balance and their list of transactions, both read from DataBaseHandler by the
 * person's id, and lets the user add a transaction through AddDepitAmountDialog. onCreate runs
 * initLayout, prepareLayout and initListener in that order, because views and the database handler
 * must exist before prepareLayout sets the title and getTransactions fills the list. The list is
 * reloaded when the dialog returns a refresh flag, or on resume when the static needRefrish flag
 * is set. After a reload triggered by the dialog, HomeActivity.needRefrish is also set so the home
 * screen can refresh. A banner ad is loaded as well.
 */
package com.garlarix.debitportfolio.home.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.dialog.AddDepitAmountDialog;
import com.garlarix.debitportfolio.home.DeptsNameObject;
import com.garlarix.debitportfolio.home.DeptsObject;
import com.garlarix.debitportfolio.home.HomeActivity;
import com.garlarix.debitportfolio.public_package.database.DataBaseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DepitDetailsActivity extends AppCompatActivity {
    ListView listViewDepitDetails;
    ImageView imageViewAddNewNames;
    TextView textViewConclusion;
    DepitDetailsListViewAdapter depitDetailsListViewAdapter;
    TextView actionBarTitelTextView,textViewNoFoundAnyTransaction;
    Context context;
    DeptsNameObject debitNameObject;
    String id = "";
    ArrayList<DeptsObject> deptArrayList;
    DataBaseHandler dataBaseHandler;
    InterstitialAd mInterstitialAd;
    /**
     * Static, so other code can ask for a reload without holding a reference to this activity;
     * onResume reloads and then clears it.
     */
    public static boolean needRefrish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_depit_details);
        // The window animation style is set right after the content view, before any views are
        // looked up.
        getWindow().getAttributes().windowAnimations = R.style.windows_animation;
        initLayout();
        prepareLayout();
        initListener();
    }

    /**
     * The current debitNameObject is passed so the dialog knows which person the new amount
     * belongs to; the request code is checked again in onActivityResult.
     */
    private void initListener() {
        imageViewAddNewNames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, AddDepitAmountDialog.class);
                intent.putExtra("debitNameObject", debitNameObject);
                startActivityForResult(intent, ADD_DEPIT_CODE);
            }
        });

    }

    /**
     * context must be assigned first, because the DataBaseHandler here and the adapter built later
     * both use it.
     */
    void initLayout() {
        context = this;
        dataBaseHandler = new DataBaseHandler(context);
        listViewDepitDetails = findViewById(R.id.listViewDepitDetails);
        imageViewAddNewNames = findViewById(R.id.imageViewAddNewNames);
        textViewConclusion = findViewById(R.id.textViewConclusion);
        actionBarTitelTextView = findViewById(R.id.actionBarTitelTextView);
        textViewNoFoundAnyTransaction = findViewById(R.id.textViewNoFoundAnyTransaction);

    }

    private void prepareLayout() {
        // Starts from an empty object so the title and id lines below have something to read when
        // the intent carries no extra.
        debitNameObject = new DeptsNameObject();
        Intent intent = getIntent();
        if (intent.hasExtra("debitNameObject"))
            debitNameObject = intent.getParcelableExtra("debitNameObject");
        actionBarTitelTextView.setText(debitNameObject.getName());
        // Turns the person's id into text by concatenation, e.g. id 7 becomes "7"; this string is
        // the key for getPerson.
        id = "" + debitNameObject.getId();
        if(!id.equalsIgnoreCase("")) showAddBanner();
        getTransactions();

    }

    private AdView mAdView;

    private void showAddBanner() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Re-reads the person from the database instead of using the intent copy, so the balance
     * includes changes saved since the screen opened; debitNameObject is replaced each time.
     */
    private void getTransactions() {
        debitNameObject = dataBaseHandler.getPerson(id);
        textViewConclusion.setText("" + debitNameObject.getCount());


        // Colour follows the sign of the balance: for example -20 is red, 15 is green, and 0 keeps
        // silver.
        int color = R.color.colorPrimarySilver;
        if (debitNameObject.getCount() < 0)
            color = R.color.colorRed;
        else if (debitNameObject.getCount() > 0)
            color = R.color.colorGreen;
        textViewConclusion.setTextColor(getResources().getColor(color));

        // A new adapter is built on every reload rather than updating the old one's list.
        deptArrayList = dataBaseHandler.getAllTransactionForPerson("" + debitNameObject.getId());
        depitDetailsListViewAdapter = new DepitDetailsListViewAdapter(context, R.layout.dept_details_row_item, deptArrayList);
        listViewDepitDetails.setAdapter(depitDetailsListViewAdapter);
        // The empty-state text is shown only when the person has no transactions.
        if (deptArrayList.size() > 0)
            textViewNoFoundAnyTransaction.setVisibility(View.GONE);
        else
            textViewNoFoundAnyTransaction.setVisibility(View.VISIBLE);


    }

    /**
     * showInterstitial is called straight away and again from onAdLoaded; the immediate call shows
     * nothing unless the ad is already loaded.
     */
    void showAdds() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        showInterstitial();
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }

    /**
     * Request code for AddDepitAmountDialog; the dialog must also return this value as its result
     * code for a reload to happen.
     */
    int ADD_DEPIT_CODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must equal ADD_DEPIT_CODE (2).
        if (requestCode == ADD_DEPIT_CODE && resultCode == ADD_DEPIT_CODE) {

            // Reloads only when the dialog explicitly sets needRefresh to true.
            if (data.hasExtra("needRefresh") && data.getBooleanExtra("needRefresh", false)) {
                getTransactions();
                HomeActivity.needRefrish = true;

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefrish) {
            getTransactions();
            // The flag is cleared after the reload so the next resume does not repeat it.
            needRefrish=false;
        }
    }
}
