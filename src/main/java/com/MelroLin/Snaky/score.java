package com.MelroLin.Snaky;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Game-over screen of the single-player game, opened over MainMenu. Play hands it the score, the
 * time played and the cause through the static setters; leaving it shows MainMenu's menu again.
 */
public class score extends Activity {

    static int points = 0;
    static String time = "00:00";
    static String cause = "";

    public static void setscore(int newscore){
        points = newscore;
    }

    public static void settime(String newtime){
        time = newtime;
    }

    public static void setcause(String newcause){
        cause = newcause;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        ((TextView)findViewById(R.id.scoreText)).setText("" + points);
        ((TextView)findViewById(R.id.timeText)).setText(time);
        ((TextView)findViewById(R.id.causeText)).setText(cause);

        findViewById(R.id.backToMenu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
