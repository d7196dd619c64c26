/*
 * Runs the poster editing screen, where image and text stickers are placed on the drawing_space
 * canvas, selected, and edited through one editor fragment at a time. Every sticker added to the
 * canvas is also appended to stickerList, which backs a drag-and-drop layer list whose order
 * decides which sticker is drawn on top. The sticker and fragment callbacks all act on the shared
 * selectedSticker field, so an edit reaches only the sticker currently selected. onCreate must
 * assign the list view in initListener before setListDynamic creates the adapter, and both must
 * run before fromTemplate, which refreshes that adapter. Logos past position 29 are gated behind
 * an in-app purchase or an ad, with interstitial ads also shown on save and on add sticker.
 */
package com.ellario.postermaker;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ellario.model.ModelItem;
import com.ellario.model.TemplateModel;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.util.Swappable;
import com.syrifen.stickerview.StickerImageView;
import com.syrifen.stickerview.StickerTextView;
import com.syrifen.stickerview.util.Sticker;
import com.syrifen.stickerview.util.StickerOperationListener;

import fragment.BackgroundSelectorFragment;
import fragment.InnerPagerFragment;
import fragment.MyDialogFragment;
import fragment.PhotoPickFragment;
import fragment.SaveFragment;
import fragment.TextEditFragment;
import fragment.TextShadowFragment;
import fragment.TransformationFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One activity serves as listener for the editor fragments, the sticker views, the billing
 * processor and the pager fragment, so every edit, purchase and logo pick ends up in a method
 * below.
 */
public class Editor extends FragmentActivity implements EditorItemListener, View.OnClickListener, StickerOperationListener, BillingProcessor.IBillingHandler, InnerPagerFragment.OnFragmentInteractionListener {

    /**
     * Public and static, so its value is shared across instances; fromTemplate sets it to INT_GRAM
     * when the editor opens from a template.
     */
    public static String shapeType = "NOT SET";
    /**
     * The fragment in fragment_container, or null when none is open. changeFragment sets it;
     * onFragmentClosed and onStickerClosed clear it.
     */
    public EditorFragment currentOpenFragment;
    /**
     * The sticker whose controls are visible and which every edit callback targets; null when
     * nothing is selected, in which case the instanceof checks below turn most edits into no-ops.
     */
    Sticker selectedSticker = null;
    /**
     * The previous selection, read only in onStickerSelected to decide whether the editor fragment
     * has to change kind.
     */
    Sticker lastSelectedSticker;
    MyDialogFragment myDialogFragment;
    DynamicListView dynamiclistview_listview;
    MyListAdapter listAdapter;
    /**
     * Kept as a field so the ad listener and onProductPurchased, which run later, can dismiss the
     * premium-logo dialog.
     */
    Dialog dialogAdd = null;
    BillingProcessor bp;
    /**
     * Counts presses of the watch-ad button while no ad is ready; onFragmentInteraction resets it
     * for each new logo.
     */
    static int counter;
    /**
     * Polled by the move threads and shared by all four directions, so releasing any arrow sets it
     * false and ends every loop still running.
     */
    static boolean isMoving;
    boolean isAvailable = false;
    /**
     * Returned by checkVideoAdd to choose between loading the in-dialog ad and showing it; the
     * in-dialog ad listener resets it to false.
     */
    static boolean videoAdCheck;
    /**
     * The last requested logo URL, kept so the ad-dismissed and purchase callbacks, which do not
     * receive the URL, can still add that logo.
     */
    public static String logoString;
    /**
     * Starts as the save and add-sticker placement; loadvideoadd replaces it with the in-dialog
     * placement, and onDestroy destroys whichever one is current.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds one record per sticker on the canvas. Its order is the layer list order, and
     * onItemMoved turns that order into drawing order.
     */
    ArrayList<ModelItem> stickerList;
    LinearLayout parent_layers_layout;
    RelativeLayout side_slide_close_layout, side_slide_open_layout;
    /**
     * Points at the most recently created logo sticker, whether from a template or from
     * addnewlogoitem.
     */
    StickerImageView imageViewSticker;
    /**
     * Source of view ids for template stickers; fromTemplate resets it to 0 so the logo gets id 1
     * and the company name id 2.
     */
    private int counterViewTemplate = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.draw_layout);
        stickerList = new ArrayList<>();
        // initListener assigns dynamiclistview_listview, and setListDynamic dereferences it, so
        // these two calls cannot swap places.
        initListener();

        // Loaded once here; the dismiss callback reloads it so that isAdLoaded can turn true again
        // for the next save or add-sticker press.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_on_add_sticker_and_save));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // An interstitial is shown only once per load, so a new load is started as soon as
                // the user closes it.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        isAvailable = BillingProcessor.isIabServiceAvailable(this);
        // Passing the activity as the billing handler routes purchase results to
        // onProductPurchased; initialize starts the connection to the billing service.
        bp = new BillingProcessor(this, getString(R.string.lisence_key), getString(R.string.merchant_id), this);
        bp.initialize();
        // Runs before fromTemplate, which reads Constants sizes and margins when it builds
        // template stickers.
        Constants.refreshValue(getApplicationContext());
        setListDynamic();
        // Last in onCreate because it calls adapterdatarefresh, which needs the adapter created by
        // setListDynamic.
        fromTemplate();


    }

    /**
     * Binds the adapter over stickerList to the list view, turns on drag and drop, starts a drag
     * on long press and restacks the canvas after each move.
     */
    void setListDynamic() {
        listAdapter = new MyListAdapter(this);
        dynamiclistview_listview.enableDragAndDrop();
        dynamiclistview_listview.setAdapter(listAdapter);
        dynamiclistview_listview.setOnItemMovedListener(new MyOnItemMovedListener(listAdapter));
        dynamiclistview_listview.setOnItemLongClickListener(new MyOnItemLongClickListener(dynamiclistview_listview));
    }

    /**
     * With a fromTemplate extra, it shrinks the canvas to a square and rebuilds the template as
     * three stickers: the logo image, the company name and the slogan. Otherwise it shows the
     * shape selector.
     */
    private void fromTemplate() {
        counterViewTemplate = 0;
        // Only the presence of the extra is checked; its string value is never read.
        if (getIntent() != null && getIntent().getStringExtra("fromTemplate") != null) {


            ViewGroup.LayoutParams layoutParams = findViewById(R.id.drawing_space).getLayoutParams();
            // Width and height both come from logo_height, so the template canvas is always
            // square.
            layoutParams.height = (int) getResources().getDimension(R.dimen.logo_height);
            layoutParams.width = (int) getResources().getDimension(R.dimen.logo_height);
            findViewById(R.id.drawing_space).setLayoutParams(layoutParams);
            shapeType = "INT_GRAM";
            // If no template model is set, the canvas is still resized but gets no stickers, and
            // the shape selector is not shown either.
            if (Constants.templateModel != null) {
               final TemplateModel model= Constants.templateModel;

                imageViewSticker = new StickerImageView(Editor.this);
                imageViewSticker.setStickerOperationListener(Editor.this);
                imageViewSticker.setImageBitmap(model.getBitmap());
                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                logoParams.height = Constants.LOGO_HEIGHT;
                logoParams.width = Constants.LOGO_WIDTH;
                // A fresh LayoutParams starts with topMargin 0, so this addition amounts to
                // setting the logo margin from Constants.
                logoParams.topMargin += Constants.marginTop_logo;
                ++counterViewTemplate;
                // Ids start at 1 from counterViewTemplate, so the logo gets id 1 here and the name
                // gets id 2 below.
                imageViewSticker.setId(counterViewTemplate);
                ((RelativeLayout) findViewById(R.id.drawing_space)).addView(imageViewSticker, logoParams);
                imageViewSticker.setTranslationY(0);
                imageViewSticker.setTranslationX(0);
                imageViewSticker.requestLayout();
                // Controls are hidden so template stickers look unselected until the user taps
                // one, which triggers onStickerSelected.
                imageViewSticker.setControlsVisibility(false);

                // Each new sticker is recorded as enabled, so its layer row shows the open lock,
                // and the adapter is refreshed so the row appears at once.
                stickerList.add(new ModelItem(imageViewSticker, true));
                adapterdatarefresh();

                StickerTextView stickerTextView = new StickerTextView(Editor.this);
                stickerTextView.setSickerOperationListener(this);
                stickerTextView.getView().setText(model.getName_text());
                stickerTextView.getView().setTypeface(model.getTypefaceName());
                stickerTextView.setTextColor(model.getName_color());
                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                nameParams.topMargin = Constants.marginTop_company_name;

                // The offsets are added to WRAP_CONTENT, which is -2, and only when either one is
                // nonzero. For example, a COMPANY_NAME_WIDTH of 300 gives a width of 298 px, while
                // zero for both keeps wrap_content.
                if (Constants.COMPANY_NAME_WIDTH != 0 || Constants.COMPANY_NAME_HEIGHT != 0) {
                    nameParams.width += Constants.COMPANY_NAME_WIDTH;
                    nameParams.height += Constants.COMPANY_NAME_HEIGHT;

                }

                ((RelativeLayout) findViewById(R.id.drawing_space)).addView(stickerTextView, nameParams);
                ++counterViewTemplate;
                stickerTextView.setId(counterViewTemplate);
                stickerTextView.setTranslationY(0);
                stickerTextView.setTranslationX(0);
                stickerTextView.setControlsVisibility(false);
                // TextView.setTextSize with one argument uses sp, so the name is 30 sp and the
                // slogan below 20 sp, whereas onItemSizeChanged later sets sizes in px.
                stickerTextView.getView().setTextSize(30);
                stickerTextView.requestLayout();
                stickerList.add(new ModelItem(stickerTextView, true));
                adapterdatarefresh();

                StickerTextView sloganTextView = new StickerTextView(Editor.this);
                sloganTextView.setSickerOperationListener(this);
                sloganTextView.getView().setText(model.getSlogan_text());
                sloganTextView.getView().setTypeface(model.getTypefaceSlogan());
                sloganTextView.setTextColor(model.getSlogan_color());
                RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                sloganParams.topMargin = Constants.marginTop_company_slogan;
                // Same offset rule as the name: both values are added to WRAP_CONTENT, and only if
                // either is nonzero.
                if (Constants.COMPANY_SLOGAN_WIDTH != 0 || Constants.COMPANY_SLOGAN_HEIGHT != 0) {
                    sloganParams.width += Constants.COMPANY_SLOGAN_WIDTH;
                    sloganParams.height += Constants.COMPANY_SLOGAN_HEIGHT;

                }
                sloganParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout) findViewById(R.id.drawing_space)).addView(sloganTextView, sloganParams);
                sloganTextView.setTranslationY(0);
                sloganTextView.setTranslationX(0);
                sloganTextView.setControlsVisibility(false);
                sloganTextView.getView().setTextSize(20);
                sloganTextView.requestLayout();
                stickerList.add(new ModelItem(sloganTextView, true));
                adapterdatarefresh();


            }

        } else {
            // Without the template extra the user starts by picking a canvas shape.
            showShapeSelector();
        }
    }

    /**
     * Must follow every change to stickerList, because the adapter reads the list directly and
     * caches nothing.
     */
    private void adapterdatarefresh() {

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Routes every toolbar button and the canvas to onClick, then starts with the layer panel
     * hidden and only its open handle visible.
     */
    private void initListener() {
        findViewById(R.id.addText).setOnClickListener(this);
        findViewById(R.id.addBackground).setOnClickListener(this);
        findViewById(R.id.addImage).setOnClickListener(this);
        findViewById(R.id.addSticker).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.drawing_space).setOnClickListener(this);
        findViewById(R.id.create_new).setOnClickListener(this);
        dynamiclistview_listview = (DynamicListView) findViewById(R.id.dynamiclistview_listview);

        side_slide_close_layout = (RelativeLayout) findViewById(R.id.side_slide_close_layout);
        side_slide_open_layout = (RelativeLayout) findViewById(R.id.side_slide_open_layout);

        side_slide_close_layout.setOnClickListener(this);
        side_slide_open_layout.setOnClickListener(this);

        parent_layers_layout = (LinearLayout) findViewById(R.id.parent_layers_layout);


        side_slide_open_layout.setVisibility(View.VISIBLE);
        parent_layers_layout.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentInteraction(int adpostion, Uri uri, String logoUrl, int width, int height) {
        Log.i("UrlCheckErorr", "onFragmentInteraction: " + logoUrl + " ..... " + adpostion);
        // Reset for each logo, so the three-press fallback counts again from zero every time.
        counter = 0;
        logoString = logoUrl;
        if (adpostion > 29) {

            // Both stored values must agree. If the query string says Purchased but the boolean is
            // false, nothing is added and no dialog is shown.
            if (Constants.getisAppPurchaseQuery(getApplicationContext()).equals("Purchased")) {

                if (Constants.getisAppPurchase(getApplicationContext())) {
                    addnewlogoitem(logoUrl);
                }

            } else {
                dialogAdd = new Dialog(Editor.this);
                dialogAdd.setContentView(R.layout.dialogadlayout);
                Button id_watchAdd_Button = (Button) dialogAdd.findViewById(R.id.id_watchAdd_Button);
                id_watchAdd_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While checkVideoAdd is false, each press loads the in-dialog ad and
                        // counts. Presses one and two only show a toast; on press three the
                        // counter passes 2, the dialog closes and the logo is added.
                        if (!checkVideoAdd()) {
                            loadvideoadd();
                            counter++;

                            if (counter > 2) {

                                if (dialogAdd != null) {
                                    dialogAdd.dismiss();
                                }
                                counter = 0;
                                addnewlogoitem(logoUrl);
                            } else {
                                Toast.makeText(Editor.this, "Add not Available Yet", Toast.LENGTH_SHORT).show();

                            }
                        } else if (checkVideoAdd()) {

                            // This shows whichever interstitial is current; once loadvideoadd has
                            // run, its dismiss callback adds logoString.
                            interstitialAd.show();


                        }
                    }
                });

                Button id_purchaseApp_button = (Button) dialogAdd.findViewById(R.id.id_purchaseApp_Button);
                id_purchaseApp_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Starts the purchase flow for this product id; the result comes back
                        // through onActivityResult into the billing processor and then to
                        // onProductPurchased.
                        bp.purchase(Editor.this, "com.inside.purchased");
                    }
                });
                dialogAdd.show();
            }
        } else {
            addnewlogoitem(logoUrl);
        }
    }

    /**
     * Shows a spinner while Glide loads the URL as a bitmap. On success it closes the spinner and
     * the logo picker and places the image as a new sticker; on failure it shows a toast and
     * closes both dialogs.
     */
    void addnewlogoitem(String logoUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Glide delivers to targets on the main thread, so the view work in these callbacks can
        // touch the canvas directly.
        Glide.with(this).load(logoUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (myDialogFragment != null) {
                    myDialogFragment.dismiss();
                }
                imageViewSticker = new StickerImageView(Editor.this);
                imageViewSticker.setStickerOperationListener(Editor.this);
                imageViewSticker.setImageBitmap(resource);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Every logo starts at 280 by 280 px in the center, whatever the bitmap's own
                // size; onItemSizeChanged can resize it later.
                params.height = 280;
                params.width = 280;
                ((RelativeLayout) findViewById(R.id.drawing_space)).addView(imageViewSticker, params);
                imageViewSticker.setTranslationY(0);
                imageViewSticker.setTranslationX(0);
                imageViewSticker.requestLayout();

                stickerList.add(new ModelItem(imageViewSticker, true));
                adapterdatarefresh();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Toast.makeText(Editor.this, "logo not available", Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (myDialogFragment != null) {
                    myDialogFragment.dismiss();
                }
            }
        });
    }

    private boolean checkVideoAdd() {
        return videoAdCheck;
    }

    @Override
    public void onTextColorChanged(int newColor, String type) {
        Log.i("checklogocolorchange", " onTextColorChanged  : call ....  " + newColor);
        if (type.equals("BACKGROUND_COLORED")) {
            Log.i("checklogocolorchange", " onTextColorChanged  : in background color " + newColor);
            findViewById(R.id.drawing_space).setBackgroundColor(newColor);
        } else {
            if (selectedSticker instanceof StickerTextView) {
                Log.i("checkcolor", "onTextColorChanged: textview ... " + newColor);
                ((StickerTextView) selectedSticker).setTextColor(newColor);
            }
            if (selectedSticker instanceof StickerImageView) {
                Log.i("checklogocolorchange", "onTextColorChanged: imageview.. " + newColor);
                ((StickerImageView) selectedSticker).getImageView().setColorFilter(newColor);
            }


        }


    }

    @Override
    public void onTextFontChanged(Typeface font) {
        if (selectedSticker != null) {
            if (selectedSticker instanceof StickerTextView) {
                ((StickerTextView) selectedSticker).setTypeface(font);
            }
        }

    }

    @Override
    public void onTextStyleChanged(int style) {
        if (selectedSticker != null) {
            if (selectedSticker instanceof StickerTextView) {
                TextView textView = ((StickerTextView) selectedSticker).getView();
                Typeface curTf = textView.getTypeface();
                textView.setTypeface(curTf, style);
            }
        }

    }

    @Override
    public void onEditButtonClicked() {
        String existingText = ((StickerTextView) selectedSticker).getText();
        Dialogs.AddTextDialog editTextDialog = new Dialogs.AddTextDialog(this, existingText);
        editTextDialog.setAddTextListener(this);
        editTextDialog.show();
    }

    @Override
    public void onBackgroundChanged(Bitmap bitmap, int color) {
        if (color != 0) {
            if (bitmap == null) {
                findViewById(R.id.drawing_space).setBackgroundColor(color);
            }
        } else {
            if (bitmap != null) {
                findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }

    }

    @Override
    public void onImageCropRequested(File f) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setType("image/*");
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> cropList =
                packageManager.queryIntentActivities(cropIntent, 0);
        int size = cropList.size();
        if (size == 0) {
            Toast.makeText(this, "No Activity Found For Crop", Toast.LENGTH_SHORT).show();
        } else {

            Toast.makeText(this, "Activity Found", Toast.LENGTH_SHORT).show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", f);
                cropIntent.setData(photoURI);
            } else {
                cropIntent.setData(Uri.fromFile(f));
            }
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("noFaceDetection", true);
            // These extras ask for a square 300 by 300 crop at a 1:1 aspect ratio. return-data
            // asks for the bitmap itself in the data extra, which onActivityResult reads.
            cropIntent.putExtra("outputX", 300);
            cropIntent.putExtra("outputY", 300);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("return-data", true);
            if (size > 0) {
                Intent i = new Intent(cropIntent);
                // When several crop apps exist, the first one is called explicitly, so no chooser
                // is shown.
                ResolveInfo res = cropList.get(0);
                i.setComponent(new ComponentName(
                        res.activityInfo.packageName,
                        res.activityInfo.name));
                startActivityForResult(i, Constants.SAVE_CROP);
            } else
                Toast.makeText(this, "Activity not Start" + size, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onSave(boolean remove_bg, boolean crop) {
        View v = this.findViewById(R.id.drawing_space);
        Save saveDialog = new Save(v, 1024, 1024);
        saveDialog.setImageCropListener(this);
        if (remove_bg) {

            v.setBackgroundColor(Color.TRANSPARENT);

        }
        if (crop) {
            saveDialog.setCrop(true);
        }
        saveDialog.execute();
    }

    public Bitmap viewToBitmap(View view) {
        // Captures the view at its current on-screen size. The view must already be laid out,
        // because Bitmap.createBitmap throws on a width or height of 0.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onTextShadowColorChanged(int color) {
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).setShadowColor(color);
        }
    }

    @Override
    public void onTextShadowAngleChanged(int dx, int dy) {
        if (selectedSticker instanceof StickerTextView) {

            if (dy != -101)
                selectedSticker.setShadowDy(dy);
            if (dx != -101)
                selectedSticker.setShadowDx(dx);
        }
    }

    @Override
    public void onTextShadowRadiusChanged(int radius) {
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).setShadowRadius(radius);
        }
    }

    @Override
    public void onImageAdded(Bitmap bitmap) {
        StickerImageView contentView = new StickerImageView(this);
        contentView.setStickerOperationListener(this);
        contentView.setImageBitmap(bitmap);
        ((RelativeLayout) findViewById(R.id.drawing_space)).addView(contentView);
        contentView.setTranslationY(0);
        contentView.setTranslationX(0);
        contentView.requestLayout();
        stickerList.add(new ModelItem(contentView, true));
        adapterdatarefresh();
    }

    @Override
    public void onFragmentClosed(EditorFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment).commit();
        currentOpenFragment = null;
        if (selectedSticker != null) {
            selectedSticker.setControlsVisibility(false);
        }
        selectedSticker = null;
        lastSelectedSticker = null;
    }

    @Override
    public void onTextAdded(String input) {
        StickerTextView contentView = new StickerTextView(this);
        contentView.setSickerOperationListener(this);
        contentView.getView().setText(input);
        contentView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout) findViewById(R.id.drawing_space)).addView(contentView, params);
        contentView.setTranslationY(0);
        contentView.setTranslationX(0);
        contentView.requestLayout();
        stickerList.add(new ModelItem(contentView, true));
        adapterdatarefresh();
    }

    @Override
    public void onTextEdited(String input) {
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).getView().setText(input);
        }
    }

    @Override
    public void changeFragment(EditorFragment newFragment) {
        if (newFragment instanceof TextEditFragment && selectedSticker instanceof StickerTextView) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.SHADOW_DX, selectedSticker.getShadowDx());
            bundle.putInt(Constants.SHADOW_DY, selectedSticker.getShadowDy());
            bundle.putInt(Constants.SHADOW_RADIUS, selectedSticker.getShadowRadius());
            bundle.putInt(Constants.TEXT_COLOR, selectedSticker.getShadowColor());
            // Spacing is scaled by 200 and rounded into an int. For example, a spacing of 0.05 is
            // passed as 10.
            bundle.putInt(Constants.TEXT_SPACING, Math.round(((StickerTextView) selectedSticker).getView().getOnTextSpacing() * 200));
            bundle.putInt(Constants.TEXT_ARC, ((StickerTextView) selectedSticker).getView().getAngleOnText());
            bundle.putFloat(Constants.TEXT_OPACITY, ((StickerTextView) selectedSticker).getView().getAlpha());
            bundle.putInt(EditorFragment.X_ROTATION, selectedSticker.getXRotate());
            bundle.putInt(EditorFragment.Y_ROTATION, selectedSticker.getYRotate());
            bundle.putInt(EditorFragment.Z_ROTATION, selectedSticker.getZrotate());
            bundle.putInt(EditorFragment.SIZE_VALUE, (int) ((StickerTextView) selectedSticker).getView().getTextSize());
            newFragment.setArguments(bundle);
        } else if (newFragment instanceof TransformationFragment) {
            Log.i("chekcfragment", "changeFragment:  two  ");
            Bundle bundle = new Bundle();
            bundle.putInt(EditorFragment.X_ROTATION, selectedSticker.getXRotate());
            bundle.putInt(EditorFragment.Y_ROTATION, selectedSticker.getYRotate());
            bundle.putInt(EditorFragment.Z_ROTATION, selectedSticker.getZrotate());
            if (selectedSticker instanceof StickerTextView)
                bundle.putInt(EditorFragment.SIZE_VALUE, (int) ((StickerTextView) selectedSticker).getView().getTextSize());
            else
                bundle.putInt(EditorFragment.SIZE_VALUE, selectedSticker.getWidth());
            if (selectedSticker instanceof StickerTextView) {
                Log.i("chekcfragment", "changeFragment:  condition two   ");
                // Exactly one of the flags I_T_S and I_S_S is true, matching whether the selected
                // sticker is text or image.
                bundle.putBoolean("I_T_S", true);
                bundle.putBoolean("I_S_S", false);
            } else if (selectedSticker instanceof StickerImageView) {
                bundle.putBoolean("I_T_S", false);
                bundle.putBoolean("I_S_S", true);
                Log.i("chekcfragment", "changeFragment:  condition two !  ");
            }
            newFragment.setArguments(bundle);
        }
        // Set before the transaction, so the fragment's callbacks reach this activity from its
        // first frame.
        newFragment.setEditorItemListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace means only one editor fragment can be in the container at a time.
        fragmentTransaction.replace(R.id.fragment_container, newFragment).commit();
        currentOpenFragment = newFragment;
    }

    @Override
    public void onXRotate(int xrotation) {
        // A sticker must be selected, since the rotation setters dereference selectedSticker
        // without a check.
        selectedSticker.setXRotate(xrotation);

    }

    @Override
    public void onYRotate(int yrotation) {
        selectedSticker.setYRotate(yrotation);
    }

    @Override
    public void onZRotate(int zrotation) {
        selectedSticker.setZRotate(zrotation);
    }

    @Override
    public void onItemSizeChanged(int newSize) {
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        } else if (selectedSticker instanceof StickerImageView) {
            ViewGroup.LayoutParams layoutParams = selectedSticker.getLayoutParams();
            layoutParams.width = newSize;
            layoutParams.height = newSize;
            selectedSticker.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onStickerMoveUp(boolean pressed) {
        isMoving = pressed;
        if (isMoving) {

            if (selectedSticker != null) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // keeps moving the sticker until the button is released
                        while (true) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Views may only be changed on the UI thread, so each step is posted
                            // instead of being applied from the worker thread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    selectedSticker.setY(selectedSticker.getY() - 2);
                                }
                            });
                            if (!isMoving) {
                                break;
                            }
                        }


                    }
                }).start();

            } else {
                Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onStickerMoveLeft(boolean pressed) {
        isMoving = pressed;
        if (isMoving) {

            if (selectedSticker != null) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (true) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    selectedSticker.setX(selectedSticker.getX() - 2);
                                }
                            });
                            if (!isMoving) {
                                break;
                            }
                        }


                    }
                }).start();

            } else {
                Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onStickerMoveRight(boolean pressed) {
        isMoving = pressed;
        if (isMoving) {

            if (selectedSticker != null) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (true) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    selectedSticker.setX(selectedSticker.getX() + 2);
                                }
                            });
                            if (!isMoving) {
                                break;
                            }
                        }


                    }
                }).start();

            } else {
                Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onStickerMoveDown(boolean pressed) {
        isMoving = pressed;
        if (isMoving) {

            if (selectedSticker != null) {

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (true) {

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    selectedSticker.setY(selectedSticker.getY() + 2);
                                }
                            });

                            if (!isMoving) {
                                break;
                            }
                        }
                    }
                }).start();

            } else {
                Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStickerCenterVertical() {
        if (selectedSticker != null) {

            selectedSticker.setTranslationY(0);
            ((RelativeLayout.LayoutParams) selectedSticker.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            selectedSticker.requestLayout();

        } else {

            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStickerCenterHorizontal() {
        if (selectedSticker != null) {

            selectedSticker.setTranslationX(0);
            ((RelativeLayout.LayoutParams) selectedSticker.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            selectedSticker.requestLayout();

        } else {

            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTextureAdded(Bitmap texture) {
        if (selectedSticker != null) {
            if (selectedSticker instanceof StickerTextView) {
                ((StickerTextView) selectedSticker).setMask(texture, 2);
                selectedSticker.invalidate();
            }
        }
    }

    @Override
    public void onTextOpacityChange(float opacity) {
        if (selectedSticker instanceof StickerTextView) {
            ((StickerTextView) selectedSticker).getView().setAlpha(opacity);
        }
    }

    @Override
    public void onTextArcChange(int angle) {
        if (selectedSticker instanceof StickerTextView)
            ((StickerTextView) selectedSticker).getView().setAngleOnText(angle);

    }

    @Override
    public void onTextSpacingChange(float size) {
        if (selectedSticker instanceof StickerTextView) {
            Log.i("spacingValue", "onTextSpacingChange: " + size);
            ((StickerTextView) selectedSticker).getView().setOnTextSpacing(size);
        }
    }

    /**
     * Copies the newly selected sticker's values into the open fragment, so its sliders follow the
     * selection without the fragment being recreated. Only the transformation and text shadow
     * fragments are updated.
     */
    private void adjustStickerParameters() {
        if (currentOpenFragment instanceof TransformationFragment) {
            if (selectedSticker instanceof StickerImageView) {
                StickerImageView localSticker = (StickerImageView) selectedSticker;
                currentOpenFragment.restore3dParamters(localSticker.getXRotate(), localSticker.getYRotate(), localSticker.getZrotate(), localSticker.getWidth());
            } else if (selectedSticker instanceof StickerTextView) {
                StickerTextView localSticker = (StickerTextView) selectedSticker;
                currentOpenFragment.restore3dParamters(localSticker.getXRotate(), localSticker.getYRotate(), localSticker.getZrotate(), localSticker.getView().getTextSize());
            }
        } else if (currentOpenFragment instanceof TextShadowFragment) {
            if (selectedSticker instanceof StickerTextView) {
                StickerTextView localSticker = (StickerTextView) selectedSticker;
                currentOpenFragment.restoreTextShadowParameters(localSticker.getShadowDx(), localSticker.getShadowDy(), localSticker.getShadowRadius(), localSticker.getShadowColor());
            }
        }
    }

    /**
     * Slot 1 opens the text editor and slot 2 opens the transformation editor; any other value
     * does nothing.
     */
    private void openFragment(int slot) {
        if (slot == 1) {
            Log.i("chekcfragment", "openFragment: text fragment");
            changeFragment(new TextEditFragment());
        } else if (slot == 2) {
            Log.i("chekcfragment", "openFragment: image fragment");
            changeFragment(new TransformationFragment());
        }
    }

    private void showShapeSelector() {
        // Passes the canvas to the dialog, which works on it directly.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.drawing_space);
        Dialogs.ShapeSelectorDialogs selector = new Dialogs.ShapeSelectorDialogs(this, viewGroup);
        selector.show();
    }

    @Override
    public void onStickerClosed(Sticker sticker) {
        int index = -1;
        int foundIndex = -1;
        for (ModelItem item : stickerList) {
            index++;
            if (item.getSticker() == sticker)
                foundIndex = index;
        }
        if (foundIndex != -1)
            stickerList.remove(foundIndex);
        adapterdatarefresh();
        lastSelectedSticker = null;
        selectedSticker = null;
        if (currentOpenFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(currentOpenFragment).commit();
            currentOpenFragment = null;
        }
    }

    @Override
    public void onStickerAdded(Bitmap bitmap) {

    }

    /**
     * The first selection opens the fragment that fits the sticker kind. Switching between an
     * image sticker and a text sticker swaps the fragment; staying with the same kind keeps the
     * fragment and refreshes its values through adjustStickerParameters.
     */
    @Override
    public void onStickerSelected(Sticker newSticker) {
        if (selectedSticker != null) {
            lastSelectedSticker = selectedSticker;
            selectedSticker.setControlsVisibility(false);
            // The new sticker is assigned before openFragment, so changeFragment builds its bundle
            // from the newly tapped sticker rather than the old one.
            selectedSticker = newSticker;
            if (lastSelectedSticker instanceof StickerImageView && selectedSticker instanceof StickerTextView) {
                openFragment(1);
            } else if (lastSelectedSticker instanceof StickerTextView && selectedSticker instanceof StickerImageView) {
                openFragment(2);
            }
            selectedSticker = newSticker;
            selectedSticker.setControlsVisibility(true);
            adjustStickerParameters();
        } else {
            selectedSticker = newSticker;
            selectedSticker.setControlsVisibility(true);
            if (selectedSticker instanceof StickerImageView) {
                openFragment(2);
            } else if (selectedSticker instanceof StickerTextView) {
                openFragment(1);
            }
        }

    }

    /**
     * Dispatches every toolbar button, the canvas tap and the two layer panel handles registered
     * in initListener.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.addBackground:
                changeFragment(new BackgroundSelectorFragment());
                break;
            case R.id.addText:
                Dialogs.AddTextDialog addTextDialog = new Dialogs.AddTextDialog(this);
                addTextDialog.setAddTextListener(this);
                addTextDialog.show();
                break;
            case R.id.addImage:
                changeFragment(new PhotoPickFragment());
                break;
            case R.id.save:
                // If an ad is ready it is shown first. The permission request does not block, so
                // the save fragment opens whether or not the permission is granted.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                checkForReadPermission();
                changeFragment(new SaveFragment());
                break;
            case R.id.addSticker:
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                // The logo picker is opened only when a network is available. It is a full-screen
                // dialog fragment, and its pick returns through onFragmentInteraction.
                if (Constants.isNetworkAvailabel(this)) {
                    myDialogFragment = new MyDialogFragment();
                    myDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    getWindow().setAttributes(lp);
                    myDialogFragment.show(getSupportFragmentManager(), "fragment");
                } else {
                    Toast.makeText(this, "Internet Connection Error", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.create_new:
                showShapeSelector();
                break;
            case R.id.drawing_space:
                // Tapping empty canvas closes the open editor and clears the selection.
                if (currentOpenFragment != null) {
                    onFragmentClosed(currentOpenFragment);
                }
                break;
            // The two handles toggle each other: one shows the layer list, the other hides it
            // again.
            case R.id.side_slide_close_layout:

                parent_layers_layout.setVisibility(View.GONE);
                side_slide_open_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.side_slide_open_layout:
                side_slide_open_layout.setVisibility(View.GONE);
                parent_layers_layout.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop result is handled first. Its bitmap, taken from the data extra, goes straight to
        // Save, and the billing processor never sees that request code.
        if (resultCode == RESULT_OK && requestCode == Constants.SAVE_CROP) {
            Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
            Save saveDialog = new Save(photo, this);
            saveDialog.execute();

            return;
        }

        // Anything the billing processor does not claim is passed on to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Destroys the current interstitial and loads the in-dialog placement into the same field, so
     * later save and add-sticker presses show this placement. Closing the ad adds logoString;
     * clicking it only closes the dialog.
     */
    void loadvideoadd() {
        interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, getString(R.string.video_ad_inside_dialog));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                videoAdCheck = false;
                if (dialogAdd != null) {
                    dialogAdd.dismiss();
                }
                addnewlogoitem(logoString);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                videoAdCheck = false;
                if (dialogAdd != null) {
                    dialogAdd.dismiss();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Toast.makeText(this, "Item Purchased Successfully", Toast.LENGTH_LONG).show();
        if (dialogAdd != null) {
            dialogAdd.dismiss();
        }
        switch (productId) {

            case "com.inside.purchased":
                bp.consumePurchase("com.inside.purchased");
                break;
        }
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Prefrence", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PrefrenceString", "Purchased");
        editor.putBoolean("PrefrenceBoolean", true);
        editor.apply();
        addnewlogoitem(logoString);

        bp.consumePurchase("com.inside.purchased");
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Editor.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Editor.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }




    private static class MyOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        private final DynamicListView mListView;

        MyOnItemLongClickListener(final DynamicListView listView) {
            mListView = listView;
        }

        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            if (mListView != null) {
                // The list position includes header rows, and the drag wants an adapter index. For
                // example, with one header a long press at position 3 drags item 2. The method
                // returns true so the long press is consumed.
                mListView.startDragging(position - mListView.getHeaderViewsCount());
                Log.i("checkpositonmove", "onItemLongClick:  position " + position + "  header view count " + mListView.getHeaderViewsCount());


            }
            return true;
        }
    }

    /**
     * Locking detaches the activity as listener and hides the controls, so taps on the sticker no
     * longer reach this activity; it also closes any open editor. Unlocking reattaches the
     * listener and shows the controls again.
     */
    private void setStickerEnabled(StickerTextView stickerTextView, StickerImageView stickerImageView, boolean checker) {
        if (!checker) {
            if (stickerTextView != null) {
                stickerTextView.setSickerOperationListener(null);
                stickerTextView.setControlsVisibility(false);
            }
            if (stickerImageView != null) {
                stickerImageView.setStickerOperationListener(null);
                stickerImageView.setControlsVisibility(false);
            }
            if (currentOpenFragment != null) {
                onFragmentClosed(currentOpenFragment);
            }
        } else {
            if (stickerTextView != null) {
                stickerTextView.setSickerOperationListener(Editor.this);
                stickerTextView.setControlsVisibility(true);
            }
            if (stickerImageView != null) {
                stickerImageView.setStickerOperationListener(Editor.this);
                stickerImageView.setControlsVisibility(true);
            }

        }
    }

    /**
     * As an inner class it reads stickerList directly, so the rows always reflect the live list.
     * Swappable lets the list view reorder that same list while the user drags.
     */
    private class MyListAdapter extends BaseAdapter implements Swappable {


        private final Context mContext;

        MyListAdapter(final Context ctx) {
            mContext = ctx;
        }

        @Override
        public int getCount() {
            return stickerList.size();
        }

        @Override
        public Object getItem(final int position) {
            return stickerList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Ids come from the record's hashCode. Since hasStableIds is true, the list view can
            // follow a row across swaps by its id.
            return getItem(position).hashCode();
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.dynamic_list_row, parent, false);
            }
            final ModelItem listItem = stickerList.get(position);
            if (listItem.getSticker() instanceof StickerTextView) {
                ((TextView) v.findViewById(R.id.row_text)).setVisibility(View.VISIBLE);
                ((ImageView) v.findViewById(R.id.row_drawable)).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.row_text)).setText(((StickerTextView) listItem.getSticker()).getText());

                if (listItem.getisEnabled()) {

                    ((ImageView) v.findViewById(R.id.lockIcon)).setImageResource(R.drawable.lockopen);
                } else {
                    ((ImageView) v.findViewById(R.id.lockIcon)).setImageResource(R.drawable.locklock);
                }
                // Each row binding lifts its sticker to the top of the canvas; onItemMoved later
                // restacks every sticker in list order.
                listItem.getSticker().bringToFront();

            }
            if (listItem.getSticker() instanceof StickerImageView) {
                ((ImageView) v.findViewById(R.id.row_drawable)).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.row_text)).setVisibility(View.GONE);
                ((ImageView) v.findViewById(R.id.row_drawable)).setImageBitmap(((StickerImageView) listItem.getSticker()).getImageBitmap());
                if (listItem.getisEnabled()) {
                    ((ImageView) v.findViewById(R.id.lockIcon)).setImageResource(R.drawable.lockopen);
                } else {
                    ((ImageView) v.findViewById(R.id.lockIcon)).setImageResource(R.drawable.locklock);
                }
                listItem.getSticker().bringToFront();
            }
            // The click handler uses the position at binding time to flip the lock.
            // notifyDataSetInvalidated rebinds every row so the lock icon updates.
            v.findViewById(R.id.lockIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelItem listItem = stickerList.get(position);
                    Sticker mySticker = listItem.getSticker();
                    if (listItem.getisEnabled()) {
                        listItem.setisEnabled(false);
                        if (mySticker instanceof StickerImageView) {
                            setStickerEnabled(null, (StickerImageView) mySticker, false);
                        }
                        if (mySticker instanceof StickerTextView) {
                            setStickerEnabled((StickerTextView) mySticker, null, false);
                        }
                        notifyDataSetInvalidated();
                    } else {
                        listItem.setisEnabled(true);
                        if (mySticker instanceof StickerImageView) {
                            setStickerEnabled(null, (StickerImageView) mySticker, true);
                        }
                        if (mySticker instanceof StickerTextView) {
                            setStickerEnabled((StickerTextView) mySticker, null, true);
                        }
                        notifyDataSetInvalidated();
                    }
                }
            });
            return v;
        }

        @Override
        public void swapItems(final int positionOne, final int positionTwo) {
            Log.i("checkpositonmove", "onItemLongClick:  position " + positionOne + "  position two " + positionTwo);
            // Swaps only the list order during a drag; the canvas order catches up when
            // onItemMoved runs after the drop.
            Collections.swap(stickerList, positionOne, positionTwo);

        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }

    private class MyOnItemMovedListener implements OnItemMovedListener {

        private Toast mToast;

        private MyListAdapter mAdapter;

        MyOnItemMovedListener(MyListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onItemMoved(final int originalPosition, final int newPosition) {

            if (mToast != null) {
                mToast.cancel();
            }
            // Walks from the last record to the first and brings each sticker to the front, so
            // index 0 ends on top. For example, the list [A, B, C] raises C, then B, then A,
            // leaving A topmost and C lowest.
            int index = stickerList.size() - 1;
            while (index >= 0) {
                stickerList.get(index).getSticker().bringToFront();
                index--;
            }
        }
    }

    // requests the read storage permission when it is not granted yet
    private boolean checkForReadPermission() {
        // Below API 23, permissions are granted at install time, so the method returns true.
        // Otherwise it requests the permission with request code 1 and returns false until it is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_LONG).show();
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the billing service connection and destroys the current ad before the activity
        // goes away.
        if (bp != null)
            bp.release();
        interstitialAd.destroy();
        super.onDestroy();
    }

}
