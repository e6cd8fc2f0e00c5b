/*
 * Main screen that loads every person from DataBaseHandler. The last returned entry is shown as
 * the overall balance in textViewConclusion, and the rest become rows through
 * DepitNamesListViewAdapter. onCreate runs initLayout, prepareLayout and initListener in that
 * order, because the later two use the views and the database handler that initLayout creates. The
 * search box forwards its text to the adapter's filter, and the add button waits for a result from
 * AddPersonDialog. Two static flags let other screens ask for a reload or a full restart the next
 * time this activity resumes.
 */
package com.garlarix.debitportfolio.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlarix.debitportfolio.R;
import com.garlarix.debitportfolio.dialog.AddPersonDialog;
import com.garlarix.debitportfolio.dialog.language.LanguageDialog;
import com.garlarix.debitportfolio.public_package.database.DataBaseHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {

    TextView textViewConclusion,textViewNoFoundAnyNames;
    ListView listViewNames;
    SearchView searchView;
    ImageView imageViewAddNewNames,imageViewLanguage;
    Context context;
    DepitNamesListViewAdapter depitNamesListViewAdapter;
    DataBaseHandler dataBaseHandler;
    ArrayList<DeptsNameObject> arrayList;
    /**
     * Used both as the request code and as the result code onActivityResult expects back from
     * AddPersonDialog.
     */
    int ADD_PERSON_CODE=1;
    double depitCount=0;
    /**
     * When set, onResume recreates the activity instead of only reloading data.
     */
    public static boolean actvityUpadte;
    /**
     * When set, onResume re-runs getNames once and then clears it.
     */
    public static boolean needRefrish;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().getAttributes().windowAnimations = R.style.windows_animation;
        initLayout();
        prepareLayout();
        initListener();


    }
    void initLayout(){
        context=HomeActivity.this;
        dataBaseHandler=new DataBaseHandler(context);
        textViewConclusion=findViewById(R.id.textViewConclusion);
        listViewNames=findViewById(R.id.listViewNames);
        searchView=findViewById(R.id.searchView);
        imageViewAddNewNames=findViewById(R.id.imageViewAddNewNames);
        textViewNoFoundAnyNames=findViewById(R.id.textViewNoFoundAnyNames);
        imageViewLanguage=findViewById(R.id.imageViewLanguage);
    }
    private void prepareLayout() {
        showAddBanner();
        getNames();
    }


    /**
     * Requests a banner ad for the adView in the layout.
     */
    private void showAddBanner() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

    /**
     * Rebuilds the header total and the list from the database on each call and creates a new
     * adapter, so any earlier search filter stops applying until the search text changes again.
     */
    private void getNames() {
        arrayList=dataBaseHandler.getAllPerson();
        // the last entry holds the overall total
        depitCount = arrayList.get(arrayList.size() - 1).getCount();
        textViewConclusion.setText("" + depitCount);
        // A zero total stays silver; for example -150.0 shows red and 200.0 shows green.
        int color = R.color.colorPrimarySilver;
        if (depitCount < 0)
            color = R.color.colorRed;
        else if (depitCount > 0)
            color = R.color.colorGreen;
        textViewConclusion.setTextColor(getResources().getColor(color));

        // Removes the total entry so that only persons reach the adapter and the empty check.
        arrayList.remove(arrayList.size() - 1);
        if (arrayList.size() > 0) {
            depitNamesListViewAdapter = new DepitNamesListViewAdapter
                    (context, R.layout.home_names_row_item, arrayList);
            listViewNames.setAdapter(depitNamesListViewAdapter);
            textViewNoFoundAnyNames.setVisibility(View.GONE);
        }
        else {
            // Drops the rows of a list that has just lost its last person.
            listViewNames.setAdapter(null);
            textViewNoFoundAnyNames.setVisibility(View.VISIBLE);
        }
    }

    void initListener(){
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is created only when getNames finds at least one person; until then
                // the field is null and the catch ignores the failed call.
                try{
                    depitNamesListViewAdapter.filter(newText);
                }
                catch (Exception e){}

                return false;
            }
        });
        imageViewAddNewNames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPersonDialog.class);
                startActivityForResult(intent,ADD_PERSON_CODE);
            }
        });

        imageViewLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,LanguageDialog.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both codes equal ADD_PERSON_CODE (1) and the returned Intent carries
        // needRefresh set to true.
        if(requestCode==ADD_PERSON_CODE && resultCode==ADD_PERSON_CODE){
            if(data.hasExtra("needRefresh"))
                if(data.getBooleanExtra("needRefresh",false))
                    getNames();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefrish){
            getNames();
            needRefrish=false;
        }
        if(actvityUpadte){
            // Cleared before restarting so that the new instance's onResume does not restart
            // again.
            actvityUpadte=false;
            Intent intent = new Intent(context,HomeActivity.class);
            startActivity(intent);
            HomeActivity.this.finish();
        }
    }
}
