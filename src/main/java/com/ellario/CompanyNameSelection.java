/*
 * Collects a company name and a slogan and checks that neither is blank. It then stores both in
 * Constants and opens TemplatesActivity. A rectangle Facebook banner ad is loaded into the layout
 * when the screen is created and is destroyed with it.
 */
package com.ellario;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ellario.postermaker.Constants;
import com.ellario.postermaker.R;
import com.ellario.postermaker.TemplatesActivity;

public class CompanyNameSelection extends AppCompatActivity {

    EditText field_comapnySlogan, field_companyName;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name_selection);

        // facebook banner
        adView = new AdView(this, getString(R.string.company_name_selection_banner_ad), AdSize.RECTANGLE_HEIGHT_250);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container3);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        // facebook banner

        init();

    }

    /**
     * The ad view is released before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    private void init() {
        field_comapnySlogan = findViewById(R.id.id_field_compaySlogan);
        field_companyName = findViewById(R.id.id_field_compayName);
    }

    /**
     * Takes a View so it can be bound as a click handler; nothing is stored and no screen opens
     * unless fieldCheck passes.
     */
    public void goTemplateScreen(View view) {
        Intent intent;

        if (fieldCheck()){
            // The trimmed values go into static fields of Constants, where later screens can read
            // them without intent extras.
            Constants.COMPANY_NAME=field_companyName.getText().toString().trim();
            Constants.COMPANY_SLOGAN=field_comapnySlogan.getText().toString().trim();
            intent = new Intent(this, TemplatesActivity.class);
            startActivity(intent);
        }

    }



    /**
     * Trims before testing, so whitespace-only input counts as empty: "   " becomes "" and fails.
     * The name is checked first, so with both fields blank only the name field shows an error
     * until it is filled.
     */
    private boolean fieldCheck() {
        String cname = field_companyName.getText().toString().trim();
        String cSlogan = field_comapnySlogan.getText().toString().trim();

        if (TextUtils.isEmpty(cname)) {
            field_companyName.setError("Enter Company Name ");
            field_companyName.setFocusable(true);
            return false;
        }
        if (TextUtils.isEmpty(cSlogan)) {
            field_comapnySlogan.setError("Enter Company Slogan ");
            field_comapnySlogan.setFocusable(true);
            return false;
        }

        return true;
    }
}
