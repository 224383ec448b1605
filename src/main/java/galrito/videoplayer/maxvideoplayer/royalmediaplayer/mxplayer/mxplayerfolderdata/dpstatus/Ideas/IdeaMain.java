/*
 * Category menu screen in which each of seven category rows opens ideaGrid with a url_path extra
 * naming that category, started for a result with READ_WRITE_PERMISSION_TATTOOIDES, while the back
 * row closes the screen with a slide-right animation. onCreate inflates idea_main, looks up the
 * rows and registers this activity as their shared click listener, so onClick dispatches on the
 * clicked view's id.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;

public class IdeaMain extends LocalActivity implements View.OnClickListener {

    LinearLayout loveLayout;
    LinearLayout hugLayout;
    LinearLayout guRomanceLayout;
    LinearLayout importantThingsLayout;
    private LinearLayout llroot;
    LinearLayout englishLayout;
    LinearLayout hindiLayout;
    LinearLayout gujaratiLayout;

    /**
     * Lets callers open this screen from any Context without building the Intent themselves.
     */
    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, IdeaMain.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idea_main);

        TextView tvListInfo = (TextView) findViewById(R.id.tvListInfo);

        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing uses these slide animations instead of
                // the default ones.
                overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });
        llroot = (LinearLayout) findViewById(R.id.llroot);
        englishLayout = (LinearLayout) findViewById(R.id.ll_english);
        hindiLayout = (LinearLayout) findViewById(R.id.ll_hindi);
        gujaratiLayout = (LinearLayout) findViewById(R.id.ll_gujrati);
        loveLayout = (LinearLayout) findViewById(R.id.ll_love);
        hugLayout = (LinearLayout) findViewById(R.id.ll_hug);
        guRomanceLayout = (LinearLayout) findViewById(R.id.ll_gu_romance);
        importantThingsLayout = (LinearLayout) findViewById(R.id.ll_importent_thing);
        englishLayout.setOnClickListener(this);
        hindiLayout.setOnClickListener(this);
        gujaratiLayout.setOnClickListener(this);
        loveLayout.setOnClickListener(this);
        hugLayout.setOnClickListener(this);
        guRomanceLayout.setOnClickListener(this);
        // All seven rows share this listener; a row left out here would still show but do nothing
        // when tapped.
        importantThingsLayout.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Every case builds the same Intent and request code and differs only in the url_path
        // string, which ideaGrid receives exactly; for example, tapping ll_love sends "love".
        switch (v.getId()) {
            case R.id.ll_english:
                // The intent variable is declared in this first case and reused by the later ones,
                // because all cases share one switch scope.
                Intent intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "English");
                // The request code is the same for every category, so a returned result cannot
                // tell which row started it.
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_hindi:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "Hindi");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_gujrati:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "whatsup");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_love:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "love");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_hug:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "hug");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;
            case R.id.ll_gu_romance:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "gujrati_romance");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;

            // Any other id leaves the switch without starting anything.
            case R.id.ll_importent_thing:
                intent = new Intent(getActivity(), ideaGrid.class);
                intent.putExtra("url_path", "importent_things");
                startActivityForResult(intent, Constant.READ_WRITE_PERMISSION_TATTOOIDES);
                break;

        }
    }
}
