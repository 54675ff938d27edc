package com.MelroLin.Snaky;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Opened over MainMenu when a game first reaches a new stage; it tells what the running game's
 * stage brings. A tap or Back closes it and MainMenu resumes the game.
 */
public class instruction extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        String[] texts = getResources().getStringArray(R.array.stage_instructions);
        ((TextView)findViewById(R.id.instructionText)).setText(texts[MainMenu.game.stage - 1]);

        findViewById(R.id.instructionLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
