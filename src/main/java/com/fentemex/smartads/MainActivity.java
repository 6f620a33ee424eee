package com.fentemex.smartads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentemex.smartads.smartimage.SmartImageView;
import com.fentemex.smartads.utils.SmartUtils;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity implements View.OnClickListener {
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        LinearLayout layout = new LinearLayout(this);

        SmartImageView imageView = new SmartImageView(this);
        imageView.setOnClickListener(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        try (InputStream in = getAssets().open("tap.png")) {
            Drawable d = Drawable.createFromStream(in, null);
            imageView.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }

        setContentView(layout);

        SmartUtils.init(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadAds() {
        SmartUtils.init(this);
    }

    private void showAds() {
        SmartUtils.showAds(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(SmartUtils.checkGameEnable(this)) {
            try {
                Class<?> gameClass = Class.forName("org.dalrotor.contra.contra_android");
                Intent gameIntent = new Intent(this, gameClass);
                startActivity(gameIntent);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
