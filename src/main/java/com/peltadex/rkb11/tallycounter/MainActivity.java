/*
 * Runs a single-screen tally counter whose value lives in mCount. The value is read from a private
 * preferences file in onCreate and written back in onPause, so it survives the activity being
 * destroyed and recreated. The count button changes only the in-memory value and the label, while
 * the reset button zeroes both and empties the preferences file at once. The options menu
 * dispatches to helpers that open outside pages or a share chooser. Two dialog builders show an
 * about text and a color picker that recolors the main layout and both buttons. Views must be
 * looked up in onCreate before any listener or dialog touches them.
 */
package com.peltadex.rkb11.tallycounter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;

    /**
     * Twelve opaque colors, one for each picker button in backColorChange; parseColor turns
     * "#RRGGBB" into an ARGB int with alpha 0xFF, so "#D54343" becomes 0xFFD54343. They are parsed
     * once for each activity instance.
     */
    int color1 = Color.parseColor("#000000");
    int color2 = Color.parseColor("#7E7A7A");
    int color3 = Color.parseColor("#D54343");
    int color4 = Color.parseColor("#D67A18");
    int color5 = Color.parseColor("#E0D62C");
    int color6 = Color.parseColor("#5EAD3B");
    int color7 = Color.parseColor("#39B196");
    int color8 = Color.parseColor("#397CC4");
    int color9 = Color.parseColor("#A52CC2");
    int color10 = Color.parseColor("#C525B0");
    int color11 = Color.parseColor("#C2256E");
    int color12 = Color.parseColor("#3d5766");


    /**
     * Name of the preferences file that onCreate reads and that onPause and the reset listener
     * write through mPreferences; mPreferences stays null until onCreate has run.
     */
    private static final String mSharedPrefFile = "counter";
    private SharedPreferences mPreferences;
    // below will be the variable to hold count value for the shared preferences data
    private final String COUNT_KEY = "count";
    //below is variable to hold counter value
    private int mCount = 0;

    /**
     * countView, linearLayout and the two buttons are assigned in onCreate and reused later by the
     * color picker listeners, so backColorChange depends on onCreate having run first.
     */
    TextView countView;
    private LinearLayout linearLayout;

    Button btnCnt;
    Button btnRst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbarId);
        // Registering the toolbar as the action bar is what lets the menu inflated in
        // onCreateOptionsMenu appear in it.
        setSupportActionBar(toolbar);

        countView = findViewById(R.id.cnt);
        //initialise the shared preference as point to file under this name of the shared preferences where the counter value will be stored as interger value pairs
        mPreferences = getSharedPreferences(mSharedPrefFile, MODE_PRIVATE);
        // initialise the mCount value with the 0 if mSharedPref doesn't have any value to pass the intial value and if its present it will display that value
        mCount = mPreferences.getInt(COUNT_KEY, 0);
        // %s formats the boxed int in decimal, so a stored count of 42 shows as "42".
        countView.setText(String.format("%s", mCount));
        btnCnt = findViewById(R.id.btnCnt);
        btnRst = findViewById(R.id.btnRst);
        linearLayout =findViewById(R.id.ll_main);
        // Each tap adds one to the in-memory count and refreshes the label only; the new value
        // reaches the preferences file through onPause.
        btnCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //increment value
                mCount++;
                countView.setText(String.format("%s", mCount));
            }
        });
        btnRst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reset value
                mCount = 0;
                // The label is refreshed by hand because mCount is a plain field and no view
                // watches it.
                countView.setText(String.format("%s", mCount));
                //create a new shared preference editor
                SharedPreferences.Editor editor = mPreferences.edit();
                // clear removes every key in the "counter" file, not only COUNT_KEY, so an
                // immediate restart reads the default 0; the next onPause writes 0 under COUNT_KEY
                // again.
                editor.clear();
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the click handler does not block on file I/O.
                editor.apply();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Save the current count
        SharedPreferences.Editor editor = mPreferences.edit();
        // Runs on every pause, including the one after moveTaskToBack in onBackPressed, so leaving
        // the screen in any way that pauses it stores the latest count.
        editor.putInt(COUNT_KEY, mCount);
        editor.apply();
    }

    //Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu resource into the toolbar set as action bar in onCreate; returning the
        // superclass result keeps the menu shown.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Matches the tapped item by its resource id; ids without a case fall to default and
        // nothing happens here.
        switch (item.getItemId()) {
            case R.id.recommend_app:
                shareApp();
                break;

            case R.id.donate:
                donateAct();
                break;

            case R.id.moreapps:
                moreApps();
                break;

            case R.id.update_check:
                checkUpdate();
                break;
            default:
                break;
        }

        // Every branch, handled or not, still returns the superclass result, so the return value
        // does not tell whether an item was handled in this switch.
        return super.onOptionsItemSelected(item);
    }

    // more apps section
    private void moreApps() {
        // Opens the web page in whichever app handles ACTION_VIEW for an https link.
        Uri uri = Uri.parse("https://apps.example/android-applications/");
        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(moreAppsIntent);
    }

    /**
     * Same pattern as moreApps: a view intent on a fixed https address.
     */
    private void donateAct() {
        Uri uri = Uri.parse("https://ko-fi.com/sampledev");
        Intent donateIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(donateIntent);
    }

    // Share app  section
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tally Counter");
        // The subject and body travel as plain text extras; the receiving app decides how to show
        // them.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Tally Counter is used to incrementally count something. Mainly used for counting people, animals, or things that are quickly coming and going from some location,  " + " https://play.google.com/store/apps/details?id=com.peltadex.rkb11.tallycounter&hl=en");
        // createChooser makes the system ask each time which app to share with, instead of using a
        // remembered default.
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    //Update
    public void checkUpdate() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits matches to activities that accept being opened from a link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.peltadex.rkb11.tallycounter"));
        startActivity(intent);
    }


    //About app setting
    public void aboutAlertDialog(View view) {
        // The view parameter is not read; the dialog takes its look from the Custom_Dialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                MainActivity.this, R.style.Custom_Dialog);

        builder.setTitle("About application");
        builder.setMessage("Tally counters are used as people counter (“clickers” used at concerts, theme parks, stadiums etc.), " +
                "also used in religion to count prayers/chants, used for traffic analysis, pitch counts in baseball, " +
                "inventory counts and scientific research. Because the uses of tally counters can be so varied, " +
                "this application is very quick and easy to use anywhere and in anything you want to count.");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel only closes the dialog; there is no state to keep.
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    //Change Background Color
    public void backColorChange(MenuItem item) {

        // The item parameter is not read, and a new picker dialog with fresh listeners is built on
        // every call.
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.Custum_BgDialog);
        builder.setTitle("Choose Color :");

        // The picker layout is inflated with no parent because setView below attaches it to the
        // dialog.
        LayoutInflater li = getLayoutInflater();
        // Inflated with no parent because setView below attaches it to the dialog.
        View view = li.inflate(R.layout.bg_colos, null);

        // Buttons are looked up in the inflated picker view, not the activity, because the dialog
        // content is not part of the activity's own layout.
        final ImageButton btn1 = view.findViewById(R.id.color1);
        final ImageButton btn2 = view.findViewById(R.id.color2);
        final ImageButton btn3 = view.findViewById(R.id.color3);
        final ImageButton btn4 = view.findViewById(R.id.color4);
        final ImageButton btn5 = view.findViewById(R.id.color5);
        final ImageButton btn6 = view.findViewById(R.id.color6);
        final ImageButton btn7 = view.findViewById(R.id.color7);
        final ImageButton btn8 = view.findViewById(R.id.color8);
        final ImageButton btn9 = view.findViewById(R.id.color9);
        final ImageButton btn10 = view.findViewById(R.id.color10);
        final ImageButton btn11 = view.findViewById(R.id.color11);
        final ImageButton btn12 = view.findViewById(R.id.color12);


        // Every color listener sets the same three things: the root layout background and the text
        // color of both buttons, so btn3 turns all three 0xFFD54343. The choice lives only in
        // those live views and nothing here writes it to preferences, so a recreated activity
        // shows the layout's own colors again. The dialog stays open, so colors can be tried one
        // after another before Done.
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color1);
                btnCnt.setTextColor(color1);
                btnRst.setTextColor(color1);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color2);
                btnCnt.setTextColor(color2);
                btnRst.setTextColor(color2);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color3);
                btnCnt.setTextColor(color3);
                btnRst.setTextColor(color3);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color4);
                btnCnt.setTextColor(color4);
                btnRst.setTextColor(color4);
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color5);
                btnCnt.setTextColor(color5);
                btnRst.setTextColor(color5);
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color6);
                btnCnt.setTextColor(color6);
                btnRst.setTextColor(color6);
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color7);
                btnCnt.setTextColor(color7);
                btnRst.setTextColor(color7);
            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color8);
                btnCnt.setTextColor(color8);
                btnRst.setTextColor(color8);
            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color9);
                btnCnt.setTextColor(color9);
                btnRst.setTextColor(color9);
            }
        });

        btn10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color10);
                btnCnt.setTextColor(color10);
                btnRst.setTextColor(color10);

            }
        });


        btn11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color11);
                btnCnt.setTextColor(color11);
                btnRst.setTextColor(color11);
            }
        });

        btn12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                linearLayout.setBackgroundColor(color12);
                btnCnt.setTextColor(color12);
                btnRst.setTextColor(color12);
            }
        });

        // Done only closes the picker; the last color tapped is already applied.
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // The picker view has to be set before create, because create builds the dialog from the
        // builder's settings at that moment.
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    // Move the task to the background instead of finishing the activity
    @Override
    public void onBackPressed() {
        // moveTaskToBack(true) sends the whole task behind others instead of finishing, so back
        // keeps the activity and its in-memory state; onPause still runs and saves the count.
        moveTaskToBack(true);
    }

}
