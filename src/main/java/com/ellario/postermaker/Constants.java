/*
 * Holds static state that the screens share and change at run time, such as the company text,
 * template, folder and premium flag. Beside it sit fixed tables of fonts, art, size tags and
 * bundle keys. refreshValue must run with a Context before the logo layout fields are read,
 * because they stay at zero until then. Purchase state lives in one private SharedPreferences
 * file, where two flags are read and the purchased psd links are kept as a Gson JSON array.
 */
package com.ellario.postermaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellario.model.TemplateModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.model.OuterFolderModel;

import java.util.ArrayList;

/**
 * Values shared across the screens: the chosen category, company name and template, the built-in
 * art, bundle keys, file names, and the saved purchase state.
 */
public class Constants {

    public static String COMPANY_NAME = "";
    public static String COMPANY_SLOGAN = "";
    public static TemplateModel templateModel;
    public static OuterFolderModel outerFolder;
    public static boolean alreadyPremium = false;

    public static String[] fontsList = {
            "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSans-ExtraLight.ttf",
            "fonts/DejaVuSerif-Bold.ttf"
    };

    public static int[] BACKGROUND = {
            R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4
    };

    public static int[] PATTERN = {
            R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3
    };

    /**
     * The \n inside some tags breaks the label onto two lines wherever it is shown as text.
     */
    public static final String[] SHAPE_TAGS = {
            "Brochure", "Facebook Cover", "Twitter Cover", "Youtube Cover", "Youtube Thumbnail",
            "Google + Cover", "LinkedIn Cover", "Twitch Cover", "Twitter Post", "Facebook Post",
            "Facebook App Image", "Facebook Profile\nPicture", "Instagram Post", "Tumblr Graphic",
            "Facebook Ad Image", "Twitch Video Image", "LinkedIn Banner", "A4 Paper 72 Dpi",
            "A4 Paper 200 Dpi", "Letter 72 dpi", "Letter 200 Dpi", "Presentation", "Info Graphics",
            "Pinterest Pin", "Device Wallpaper\nLandscape", "Device Wallpaper\nPortrait",
            "Desktop Wallpaper\n1280 X 800", "Desktop Wallpaper\n1366 X 768",
            "Desktop Wallpaper\n1920 X 1080"
    };

    public static final String SHADOW_DX = "SHADOW_DX";
    public static final String SHADOW_DY = "SHADOW_DY";
    public static final String SHADOW_RADIUS = "SHADOW_RADIUS";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String TEXT_SPACING = "TEXT_SPACING";
    public static final String TEXT_ARC = "TEXT_ARC";
    public static final String TEXT_OPACITY = "TEXT_OPACITY";

    /**
     * Request code for activity results; it must differ from the other request codes the same
     * activity handles so that the results can be told apart.
     */
    public static final int SAVE_CROP = 2001;

    public static final String PARENT_DIR = "Poster Maker Logos";
    public static String SUB_DIR = "logo_";
    public static final String DOC_NAME = "logo_doc";
    public static final String AI_FILE_NAME = "logo_ai";

    // Where Editor.fromTemplate places the logo, the name and the slogan on the square canvas
    public static int LOGO_WIDTH, LOGO_HEIGHT;
    /**
     * Pixel offsets from the canvas top, set by refreshValue.
     */
    public static int marginTop_logo, marginTop_company_name, marginTop_company_slogan;
    public static int COMPANY_NAME_WIDTH, COMPANY_NAME_HEIGHT;
    public static int COMPANY_SLOGAN_WIDTH, COMPANY_SLOGAN_HEIGHT;

    /**
     * Name of the one preferences file used by every purchase getter and by saveArrayList;
     * changing it loses what was saved before.
     */
    private static final String PREFERENCE = "Prefrence";
    private static final String PURCHASED_PSD_LIST = "PurchasedPsdList";

    /**
     * Stacks the logo, the company name and the slogan inside the logo_height canvas: the logo
     * takes two fifths of it, the name (30sp) a quarter below that, the slogan (20sp) follows.
     */
    public static void refreshValue(Context context) {
        // getDimension gives pixels and the cast drops the fraction. For a 300 px canvas the logo
        // is 120 x 120, marginTop_logo is 10, the name sits at 10 + 120 + 5 = 135 and the slogan
        // at 135 + 75 = 210. Integer division truncates each term, so a 100 px canvas puts the
        // name at 3 + 40 + 1 = 44.
        int canvas = (int) context.getResources().getDimension(R.dimen.logo_height);
        LOGO_HEIGHT = canvas * 2 / 5;
        LOGO_WIDTH = canvas * 2 / 5;
        marginTop_logo = canvas / 30;
        marginTop_company_name = marginTop_logo + LOGO_HEIGHT + canvas / 60;
        marginTop_company_slogan = marginTop_company_name + canvas / 4;
        // Reset to zero on every call rather than derived from the canvas.
        COMPANY_NAME_WIDTH = 0;
        COMPANY_NAME_HEIGHT = 0;
        COMPANY_SLOGAN_WIDTH = 0;
        COMPANY_SLOGAN_HEIGHT = 0;
    }

    public static boolean isNetworkAvailabel(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as offline, and so does having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "Purchased" once Editor.onProductPurchased has run, "" before.
     */
    public static String getisAppPurchaseQuery(Context context) {
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).getString("PrefrenceString", "");
    }

    public static boolean getisAppPurchase(Context context) {
        // Gives false when the flag was never written.
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).getBoolean("PrefrenceBoolean", false);
    }

    /**
     * The psd links of the purchased templates, or null while none is saved.
     */
    public static ArrayList<String> getArrayList(Context context) {
        // A missing key gives null rather than an empty list, so callers must check for null
        // before adding to the result.
        String json = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).getString(PURCHASED_PSD_LIST, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds an
        // ArrayList<String>.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void saveArrayList(Context context, ArrayList<String> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).edit();
        // Replaces the whole stored list. Gson writes a null list as the text null, which
        // getArrayList reads back as null.
        editor.putString(PURCHASED_PSD_LIST, new Gson().toJson(list));
        // apply writes to disk in the background, while later reads from these preferences see the
        // change at once.
        editor.apply();
    }
}
