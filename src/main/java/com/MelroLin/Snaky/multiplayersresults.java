package com.MelroLin.Snaky;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Round results of the two-player screen, opened over multiplayer once a round is tallied. After
 * a two-screens round player 2's half is turned to face player 2; after a one-screen round nothing
 * is turned. Next round starts the countdown again in the mode just played.
 */
public class multiplayersresults extends Activity {

    static int score1 = 0;
    static int score2 = 0;
    static boolean oneScreenMode = false;

    public static void setscores(int P1score, int P2score){
        score1 = P1score;
        score2 = P2score;
    }

    public static void setMode(boolean oneScreen){
        oneScreenMode = oneScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayersresults);

        showPlayer(R.id.P1score, R.id.P1result, R.id.P1tally, score1, score2,
                multiplayer.P1wins, multiplayer.P1losses, multiplayer.P1ties);
        showPlayer(R.id.P2score, R.id.P2result, R.id.P2tally, score2, score1,
                multiplayer.P2wins, multiplayer.P2losses, multiplayer.P2ties);
        ((TextView)findViewById(R.id.round)).setText(getString(R.string.round, multiplayer.round));

        if(!oneScreenMode){
            findViewById(R.id.P2half).setRotation(180);
        }

        findViewById(R.id.nextRound).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                multiplayer.startGame();
                finish();
            }
        });
    }

    private void showPlayer(int scoreId, int resultId, int tallyId, int own, int other,
                            int wins, int losses, int ties){
        ((TextView)findViewById(scoreId)).setText("" + own);
        ((TextView)findViewById(resultId)).setText(own > other ? R.string.win : own < other ? R.string.lose : R.string.tie);
        ((TextView)findViewById(tallyId)).setText(getString(R.string.tally, wins, losses, ties));
    }
}
