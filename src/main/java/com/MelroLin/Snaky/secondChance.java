package com.MelroLin.Snaky;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Opened over MainMenu the first time the hearts run out. Going on gives the stopped game one
 * heart back; either way MainMenu resumes the game, which ends by Play's own rule if no heart
 * came back.
 */
public class secondChance extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_chance);

        findViewById(R.id.goOn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainMenu.game.updateHearts(1);
                finish();
            }
        });

        findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
