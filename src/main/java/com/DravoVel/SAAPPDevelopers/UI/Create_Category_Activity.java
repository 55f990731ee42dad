/*
 * Lets the user name a new category, give it an icon, and store both as a row in a local SQLite
 * table. The icon comes either from a grid of preset drawables, whose adapter is handed the
 * preview ImageView, or from a camera or gallery image that passes through a square crop screen.
 * onCreate wires the views found in Initial, a name watcher that mirrors the trimmed text into a
 * preview label, and a create button that validates the name and icon before saving.
 * getPictureinbyte turns the preview's drawable into a Base64 WEBP string for the insert. The save
 * runs at once when no interstitial is ready; otherwise it runs only after the ad closes or fails
 * to show, and in both cases it then opens the dashboard and finishes.
 */
package com.DravoVel.SAAPPDevelopers.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DravoVel.SAAPPDevelopers.Adapter.Adapter_Icon;
import com.DravoVel.SAAPPDevelopers.R;
import com.DravoVel.SAAPPDevelopers.Utility.Permission_Class;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Activity that is also the listener for its own interstitial ads, so the ad callbacks below are
 * where a save deferred by a shown ad finally runs.
 */
public class Create_Category_Activity extends AppCompatActivity implements MaxAdViewAdListener {

    /**
     * Shown only while the name field holds at least one character, as the text watcher sets it.
     */
    private Button Btn_Create;
    private TextInputEditText Category_Name;
    /**
     * Category_Name_Under_Icon is the preview label under the icon; Custom_Icon opens the
     * take-photo or gallery chooser.
     */
    private TextView Category_Name_Under_Icon, Custom_Icon;
    /**
     * Preview of the chosen icon; its drawable is both the null check before saving and the source
     * of the stored image bytes.
     */
    ImageView Category_Icon;
    /**
     * Content URI of the cache file the camera writes to, kept between cameraIntent and
     * onActivityResult so the result handler can find the photo.
     */
    Uri Camera_Uri;
    /**
     * One request code shared by camera and gallery, so onActivityResult tells them apart only by
     * whether the returned intent carries a URI.
     */
    static final int Picture_Request = 1;
    /**
     * Opened and closed inside each save, so no connection stays open between saves.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Trimmed copy of the name, refreshed on each non-empty edit; this, not the raw field text, is
     * what gets inserted.
     */
    String String_Category_Name_Under_Icon;
    private Toolbar ToolBar;
    /**
     * Eleven tab markers; each iconN handler shows its own marker and hides the other ten, so
     * after any tab tap exactly one is visible.
     */
    private View iconMarker1, iconMarker2, iconMarker3,iconMarker4,iconMarker5
            ,iconMarker6,iconMarker7,iconMarker8,iconMarker9,iconMarker10,iconMarker11;
    /**
     * Holds the last Base64 image string built by getPictureinbyte and is overwritten on each
     * call.
     */
    public String imgString;

    /**
     * Reassigned after each tap that shows an ad or saves directly, so a fresh ad starts loading
     * for the next tap.
     */
    MaxInterstitialAd interstitialAd;
    String adState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create__category_);

        // Must run before everything below, since each later line dereferences the view fields it
        // fills.
        Initial();

        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this ); //Interstitial Ad
        interstitialAd.setListener(this);
        // Loading starts at creation, so the ad may be ready by the first tap on create; if it is
        // not, the save runs without an ad.
        interstitialAd.loadAd();

        // The toolbar is installed as the action bar first, so the getSupportActionBar calls that
        // follow act on it.
        setSupportActionBar(ToolBar);
        ToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Create Category");

        //Recycler View For Icon Section
        int[] mainImageArr = {
                R.drawable.ufo, R.drawable.rocket_ship, R.drawable.yatch, R.drawable.snowboard,
                R.drawable.bicycle, R.drawable.train, R.drawable.aroplan, R.drawable.bus
        };
        // The starting grid shows the same eight drawables as the first tab, four per row, which
        // gives two rows.
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        // The adapter receives the preview ImageView along with the drawable ids.
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);

        Btn_Create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raw field text; the checks run in order: empty name, missing icon, the "xx"
                // prefix. Only a name passing all three reaches the ad or the save.
                String Name = Category_Name.getText().toString();
                // The emptiness check uses the trimmed text, the form that is stored, so a name
                // made only of spaces counts as empty here.
                if(Name.trim().length()==0){
                    Toast.makeText(Create_Category_Activity.this,"Please enter category name",Toast.LENGTH_SHORT).show();
                    Category_Name.setError("Please enter category name!");
                    Category_Name.setFocusable(true);
                }else if (Category_Icon.getDrawable()==null){
                    Toast.makeText(Create_Category_Activity.this,"Please select an icon, OR select custom icon from gallery",Toast.LENGTH_LONG).show();

                }else if(Name.startsWith("xx")){
                    Category_Name.setError("Invalid category name");
                    Category_Name.setFocusable(true);

                }else if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                    // A shown interstitial is replaced with a fresh instance and loaded again, so
                    // a later tap can check isReady on a new ad, whose closing saves as well.
                    interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", Create_Category_Activity.this);
                    interstitialAd.setListener(Create_Category_Activity.this);
                    interstitialAd.loadAd();
                }
                else {
                    // No ad is ready, so the save happens at once; it also opens the dashboard and
                    // finishes this activity.
                    Store_Category_Name_And_Icon();
                    interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", Create_Category_Activity.this);
                    interstitialAd.loadAd();
                }
            }
        });

        // Keeps the preview label and the create button in step with the field on every keystroke.
        Category_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: typing "  Work " sets the label to "Work" and shows the button, since
                // the raw length 7 is not zero. A name made only of spaces also shows the button,
                // and the click check then rejects it.
                if(s.length() != 0) {
                    String_Category_Name_Under_Icon = Category_Name.getText().toString().trim();
                    Category_Name_Under_Icon.setText(String_Category_Name_Under_Icon);
                    Btn_Create.setVisibility(View.VISIBLE);

                }else if(s.length()==0) {
                    // Emptying the field clears the label and hides the button, so create cannot
                    // be tapped with no text.
                    Category_Name_Under_Icon.setText("");
                    Btn_Create.setVisibility(View.INVISIBLE);
                    Category_Name.setFocusable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Custom_Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen item is matched by its label text, so renaming an entry here means
                // changing the matching equals test below as well.
                final CharSequence[] items = {"Take Photo", "Choose From Gallery",
                        "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(Create_Category_Activity.this);
                builder.setTitle("Add Custom Icon!");
                builder.setCancelable(true);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Permission is checked for every choice, Cancel included; when it returns
                        // false, neither camera nor gallery is opened from this handler.
                        boolean result = Permission_Class.checkPermission(Create_Category_Activity.this);
                        if (items[item].equals("Take Photo")) {
                            if(result) {
                                cameraIntent();
                            }
                        } else if (items[item].equals("Choose From Gallery")) {
                            if(result) {
                                OpenGallery();
                            }
                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Though built with ACTION_PICK, the intent is changed by setAction, so what is sent is
     * ACTION_GET_CONTENT for any image type.
     */
    private void OpenGallery() {
        Intent picture_intent = new Intent(Intent.ACTION_PICK);
        picture_intent.setAction(Intent.ACTION_GET_CONTENT);
        picture_intent.setType("image/*");
        startActivityForResult(picture_intent, Picture_Request);
    }

    public void cameraIntent()
    {
        // Each capture overwrites the same camera.jpg in the cache directory, so only the latest
        // photo is kept.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to this file and returns no address of its own.
        Camera_Uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "camera.jpg"));
        // EXTRA_OUTPUT tells the camera app where to write, and the write-grant flag lets it write
        // through this app's FileProvider URI; the authority must match a declared FileProvider,
        // or getUriForFile throws.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Camera_Uri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, Picture_Request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and gallery share one request code. The gallery's result carries the picked
        // image's URI; a photo taken without one is in Camera_Uri. A cancelled pick leaves the
        // icon unchanged.
        if(requestCode==Picture_Request) {
            // A successful result with no URI is taken to be the camera's, so a new intent
            // carrying Camera_Uri replaces it. A gallery result brings its own URI and skips this
            // step.
            if (resultCode == RESULT_OK && (data == null || data.getData() == null)) {
                data = new Intent().setData(Camera_Uri);
            }
            if (data != null) {
                if (data.getData() != null) {
                    Uri imageUri = data.getData();

                    // Both sources go through the crop screen, locked to a 1:1 square with
                    // guidelines on; its result comes back under CropImage's own request code.
                    CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setAspectRatio(1, 1)
                            .start(this);
                }
            }
        }
        // A separate if, not an else-if, because the crop result arrives in a later call with a
        // different request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only a successful crop updates the preview; a cancelled crop keeps the previous
            // icon.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Category_Icon.setImageURI(resultUri);
            }
        }
    }

    private void Store_Category_Name_And_Icon() {
        // Relies on mylinks.db already holding a category table with these three columns;
        // MODE_PRIVATE keeps the file private to this app.
        sqLiteDatabase = openOrCreateDatabase("mylinks.db", MODE_PRIVATE,null);
        // Bound parameters: the name is the trimmed text, images is the Base64 WEBP string, and
        // lock is stored as "0" for every new category.
        sqLiteDatabase.execSQL("INSERT INTO category (category_name,images, lock)VALUES(?,?,?)",
                new String[]{String_Category_Name_Under_Icon,getPictureinbyte(Category_Icon),"0"});
        sqLiteDatabase.close();
        // After the toast, the dashboard is started and this activity is finished, so pressing
        // back does not return to the filled form.
        Toast.makeText(this, "Category added successfully", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Create_Category_Activity.this, Main_Dashboard.class);
        startActivity(intent);
        finish();
    }

    /**
     * Renders whatever drawable the view holds, preset or cropped, into a bitmap at its intrinsic
     * size. For example, a 96x96 drawable gives a 96x96 ARGB_8888 bitmap of 36,864 bytes before
     * compression. It needs a positive intrinsic width and height, as createBitmap rejects zero or
     * negative sizes.
     */
    public String getPictureinbyte(ImageView imgv) {
        Drawable drawable = imgv.getDrawable();
        Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        // Bounds must match the canvas, or the drawable would draw at whatever bounds it last had.
        drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        drawable.draw(canvas);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // WEBP at quality 100. Base64 then grows the bytes by a third, so 3,000 bytes become 4,000
        // characters, plus the line breaks that Base64.DEFAULT inserts.
        bm.compress(Bitmap.CompressFormat.WEBP,100,byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        imgString = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return imgString;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's up arrow is handled here; it goes to the dashboard and finishes, and
        // the super call still runs for every item.
        if (id==android.R.id.home){
            Send_User_To_Main_Activity();
        }
        return super.onOptionsItemSelected(item);
    }

    private void Send_User_To_Main_Activity() {
        Intent intent = new Intent(Create_Category_Activity.this, Main_Dashboard.class);
        startActivity(intent);
        finish();
    }

    /**
     * Tab handler: public with one View argument, the form an XML onClick attribute calls. Shows
     * marker 1, hides the other ten, and refills the grid with the same eight drawables onCreate
     * starts with.
     */
    public void icon1(View view) {
        iconMarker1.setVisibility(View.VISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.ufo, R.drawable.rocket_ship, R.drawable.yatch, R.drawable.snowboard,
                R.drawable.bicycle, R.drawable.train, R.drawable.aroplan, R.drawable.bus
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Same pattern as icon1 for the second set; only the marker shown and the drawable list
     * differ. Adding a tab means hiding its marker in every other handler too.
     */
    public void icon2(View view) {
        iconMarker2.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.video_player, R.drawable.android_icon, R.drawable.ic_global, R.drawable.ic_ecommerce,
                R.drawable.ic_facebook, R.drawable.iphone, R.drawable.ic_colg, R.drawable.ic_browser
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Third tab: marker 3 is shown, and a new layout manager and adapter replace the old ones
     * rather than the existing adapter being updated.
     */
    public void icon3(View view) {
        iconMarker3.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.cup, R.drawable.kitchen, R.drawable.ic_pasta, R.drawable.berger,
                R.drawable.juice, R.drawable.water,R.drawable.rice, R.drawable.ic_fork
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Fourth tab, same steps; the previous adapter is simply dropped when setAdapter is called.
     */
    public void icon4(View view) {
        iconMarker4.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.domain, R.drawable.ad, R.drawable.gym, R.drawable.home,
                R.drawable.pawn_shop, R.drawable.pharmacy, R.drawable.hostel, R.drawable.gift
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Fifth tab: marker 5 is shown and the grid gets eight new drawables, two rows of four.
     */
    public void icon5(View view) {
        iconMarker5.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);


        int[] mainImageArr = {
                R.drawable.pant, R.drawable.mailbox, R.drawable.clock, R.drawable.shoes_simple,
                R.drawable.short_male, R.drawable.cap, R.drawable.graphs, R.drawable.shoes_sports
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Sixth tab, built the same way as the others.
     */
    public void icon6(View view) {
        iconMarker6.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);


        int[] mainImageArr = {
                R.drawable.dress_female_long, R.drawable.fedora, R.drawable.handbag_female, R.drawable.short_female_short,
                R.drawable.maneki_neko, R.drawable.wombat, R.drawable.shoe_simple_long, R.drawable.pants_female
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Seventh tab, built the same way; the preview ImageView is passed to each new adapter, so
     * choices from any tab go to the same preview.
     */
    public void icon7(View view) {
        iconMarker7.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.travel_bage, R.drawable.mountain, R.drawable.map, R.drawable.bath,
                R.drawable.umbrella, R.drawable.tent, R.drawable.earth, R.drawable.sign
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Eighth tab, built the same way.
     */
    public void icon8(View view) {
        iconMarker8.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.ic_film, R.drawable.ic_lcd, R.drawable.ic_payment_terminal, R.drawable.phone_android,
                R.drawable.ic_rechargable, R.drawable.ic_wifi_router, R.drawable.ic_sale, R.drawable.ic_power_bank
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Ninth tab, built the same way.
     */
    public void icon9(View view) {
        iconMarker9.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.ic_bed, R.drawable.ic_diet, R.drawable.ic_door, R.drawable.ic_healthy_food,
                R.drawable.ic_kettle, R.drawable.ic_lounge, R.drawable.ic_sofa, R.drawable.ic_stock
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Tenth tab, built the same way.
     */
    public void icon10(View view) {
        iconMarker10.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker11.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.ic_billboard, R.drawable.ic_document, R.drawable.ic_hand, R.drawable.ic_mails,
               R.drawable.ic_ethernet,R.drawable.ic_brainstorm ,R.drawable.ic_trash,R.drawable.ic_server
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Last tab; its list repeats R.drawable.home from the fourth tab's set, so that icon appears
     * under two tabs.
     */
    public void icon11(View view) {
        iconMarker11.setVisibility(View.VISIBLE);
        iconMarker1.setVisibility(View.INVISIBLE);
        iconMarker2.setVisibility(View.INVISIBLE);
        iconMarker3.setVisibility(View.INVISIBLE);
        iconMarker4.setVisibility(View.INVISIBLE);
        iconMarker5.setVisibility(View.INVISIBLE);
        iconMarker6.setVisibility(View.INVISIBLE);
        iconMarker7.setVisibility(View.INVISIBLE);
        iconMarker8.setVisibility(View.INVISIBLE);
        iconMarker9.setVisibility(View.INVISIBLE);
        iconMarker10.setVisibility(View.INVISIBLE);

        int[] mainImageArr = {
                R.drawable.ic_architecture_and_city, R.drawable.ic_palm, R.drawable.ic_burj_khalifa, R.drawable.ic_swayambhunath,
                R.drawable.home,R.drawable.ic_dome_of_the_rock,R.drawable.ic_burj_al_arab,R.drawable.ic_bo_kaap
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.hasFixedSize();
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridManager);
        Adapter_Icon iconAdapter = new Adapter_Icon(this, mainImageArr,Category_Icon);
        recyclerView.setAdapter(iconAdapter);
    }

    /**
     * Load results need no handling here, because readiness is checked with isReady on each tap.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // An ad that cannot show still saves, as its closing would have.
        Store_Category_Name_And_Icon();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The save deferred by the create button runs here once the user closes the ad; the name
        // and icon are read at this point, not at the time of the tap.
        Store_Category_Name_And_Icon();
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    /**
     * Looks up every view field; the soft keyboard is kept hidden when the screen opens.
     */
    private void Initial() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Get Id From xml File
        ToolBar = findViewById(R.id.toolbar);
        Btn_Create = findViewById(R.id.create);
        Category_Name = findViewById(R.id.category_name);
        Category_Name_Under_Icon = findViewById(R.id.category_name_under_icon);
        Custom_Icon = findViewById(R.id.custom);
        Category_Icon = findViewById(R.id.category_icon);
        iconMarker1 = findViewById(R.id.v1);
        iconMarker2 = findViewById(R.id.v2);
        iconMarker3 = findViewById(R.id.v3);
        iconMarker4 = findViewById(R.id.v4);
        iconMarker5 = findViewById(R.id.v5);
        iconMarker6 = findViewById(R.id.v6);
        iconMarker7 = findViewById(R.id.v7);
        iconMarker8 = findViewById(R.id.v8);
        iconMarker9 = findViewById(R.id.v9);
        iconMarker10 = findViewById(R.id.v10);
        iconMarker11 = findViewById(R.id.v11);

    }
}
