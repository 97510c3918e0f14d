/*
 * Runs a five-card draw poker game on a SurfaceView. The view passes its key, touch and surface
 * callbacks to one inner thread object, which holds all game state. That thread's loop locks the
 * canvas, draws the screen for the current gamestate and advances the timed card animations. The
 * states are: 0 title, 10 main menu, 3 result screen where Draw pays a bet, 4 deal animation that
 * shuffles and ends in 1, 1 hold selection, 2 draw animation that replaces unheld cards and ends
 * in checkWin, and 5 the in-game menu. Drawing, updating and touch and key handling synchronize on
 * the SurfaceHolder. setSurfaceSize must run before the first tap, since it scales the sprites and
 * builds the button rectangles for an 800x480 layout.
 */
package com.raltedor.fortunepoker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Random;

/**
 * Owns only the surface plumbing. Each game decision is delegated to the PokerfeverThread instance
 * created in the constructor, which also reads this view's mContext.
 */
public class PokerfeverView extends SurfaceView implements SurfaceHolder.Callback {


    AdView mAd; //AdMob
    /**
     * Non-static, so it shares the outer mContext and getContext(). The same object serves as game
     * state, input handler and, through run(), the render loop.
     */
    class PokerfeverThread extends Thread {

        //Thread Vars
        private long mLastTime;                                 // Thread timer

        /**
         * 1, 2 and 3 choose the easy, medium or hard high-score list in checkHiscore and
         * setHiscore.
         */
        private int difficulty;                                 // Difficulty (easy->hard)

        private Random generator;                               // Random generator

        int counter;                                            // general purpose counter
        boolean autoMode;                                       // should we run in auto mode
        /**
         * Set to 100 by InitializeVars. The bet is subtracted when Draw is tapped in state 3, and
         * showWin adds the payout once the hand is evaluated.
         */
        long credits;                                           // how much money
        long countdown;
        /**
         * Ranges from 1 to 5. The bet button cycles it in state 3, and it multiplies every
         * paytable value, both shown and paid.
         */
        int betLine;                                            // how much do we bet

        //Main Menu Vars
        long logoStart;

        //Create Dialog Variables
        Dialog about;                                           // About Dialog
        /**
         * Plays the short effects. restoreState releases it and builds a new one.
         */
        private SoundPool soundPool;
        /**
         * Maps keys 1 to 7 to the sample IDs returned by SoundPool.load. playSound looks its
         * argument up here.
         */
        private HashMap soundPoolMap;
        /**
         * The Highscore preferences file. It holds ten name and score pairs per difficulty plus
         * the Sound flag.
         */
        private SharedPreferences preferences;

        //reels etc
        float[] reelPos;


        private Bitmap mSpriteButtonDraw;
        private Bitmap mSpriteButtonMenu;
        private Bitmap mSpriteMenuback;
        private Bitmap mSpriteBackground;
        private Bitmap mSpriteBackgroundMenu;
        private Bitmap mSpritePaytable;
        private Bitmap mSpriteReelBackground;
        private Bitmap mSpriteButtonBetLine;
        private Bitmap mSpritePromo;
        private Bitmap mSpriteFacebook;
        private Bitmap mSpriteTwitter;
        private Bitmap mSpriteButtonPaytable;
        private Bitmap mFontImage;
        private Bitmap mSpriteCreditsFrameSmall;
        private Bitmap mSpriteCreditsFrameWide;
        private Bitmap mSpriteHold;
        private Bitmap mSpriteWinback;

        /**
         * Each Point holds a suit in x (1 to 4) and a rank in y (1 to 13). Only indices 0 to 51
         * are filled and shuffled; index 52 keeps (0,0).
         */
        Point[] cardDeck;  // 0-51 //array für alle karten
        /**
         * The five cards on the table, encoded like the deck. startGame sets (4,14), which the
         * sprite index formula maps to 52, the card back.
         */
        Point[] cardBoard; // 0-4   //array für die 5 karten
        /**
         * Next deck index to deal. shuffleCards leaves it at 5, and replacing at most five cards
         * in state 2 takes it to 10 at most, well within the deck.
         */
        int cardCounter;
        /**
         * Per table slot: a held card is skipped when state 2 deals replacements and is not
         * flipped. Holds are cleared when the hand ends.
         */
        boolean[] cardHold;

        Rect rectButtonAuto;
        Rect rectButtonStop;
        Rect rectButtonPaytable;
        /**
         * Built around their sprites in setSurfaceSize. Until that call they are null, and any hit
         * test against them fails.
         */
        Rect rectButtonBetLine;
        Rect rectButtonMenu;
        Rect rectCreditsFrameSmall;
        Rect rectCreditsFrameWide;
        Rect rectButtonDraw;

        /**
         * Indexed as (suit - 1) * 13 + rank - 1, so suit 2 rank 1 is sprite 13. Index 52 is the
         * card back.
         */
        private Bitmap[] mSpriteCard; // 0-52 //array für die karten im deck und auf dem board.

        int[][] paytable;
        /**
         * Hand names and per-credit payouts, ordered from the highest hand down. checkWin passes
         * the matching index to showWin, so the two arrays must stay in step.
         */
        String[] paytableString;
        int[] paytableValue;

        /**
         * Rebuilt for every flipping card each frame and used only to produce matrix.
         */
        Camera camera;
        Matrix matrix;
        /**
         * Surface size divided by the 800x480 design size. Every layout coordinate in this class
         * is a design pixel multiplied by one of these.
         */
        float scaleX;
        float scaleY;

        /**
         * Status line drawn in the wide credit frame: welcome, hold hint, win amount or a
         * not-enough-credits message.
         */
        String labelText;
        /**
         * Name of the evaluated hand, drawn over the win banner in state 3. Starting a game sets
         * it to null, so the first state 3 shows no banner.
         */
        String labelWin;

        /**
         * Starts at 1 and is replaced by setSurfaceSize with the real size.
         */
        private int mCanvasHeight = 1;
        private int mCanvasWidth = 1;


        /**
         * Passed as the score to setHiscore when the high-score dialog is confirmed.
         */
        private int mLevel;

        /**
         * Milliseconds left in the state 2 or state 4 animation. It starts at 250 and runs down to
         * -750. Above 0 the card turns toward edge-on, at -500 the cards change, and below -750
         * the state ends.
         */
        long cardTimer;
        long[] reelTimer;

        /**
         * Position of the last ACTION_DOWN. hitMenu4 reads mousey from here, not from its own y
         * argument.
         */
        private int mousex, mousey;

        //Highscore
        private String[] hiscorelisteasy_name;
        private String[] hiscorelistmedium_name;
        private String[] hiscorelisthard_name;
        private int[] hiscorelisteasy_score;
        private int[] hiscorelistmedium_score;
        private int[] hiscorelisthard_score;
        Dialog hiscore;
        /**
         * Bitmap font built by initializeFonts once the surface size is known. Before that it is
         * null.
         */
        bitmapFont emmett;
        /**
         * Recreated in doDraw and in showMenu4 on every frame, so settings made elsewhere last
         * only until the next frame.
         */
        Paint mTextPaint1;
        Paint mTextPaint1Shadow;
        /**
         * Read by playSound. Toggled from either menu and stored under the Sound key.
         */
        private boolean mSound;
        /**
         * The state to return to when the in-game menu (5) is closed with Continue or Back.
         */
        int oldgamestate;
        /**
         * Read by every method under the holder lock. See the overview for the meaning of each
         * value.
         */
        private int gamestate;
        private int[][] reels;

        //Dialog Buttons
        private View.OnClickListener mHiscoreListener = new View.OnClickListener() { @Override public void onClick(View v) {hiscore.hide(); }};

        /**
         * Checked once per loop pass in run(). Clearing it lets the current frame finish and then
         * ends run().
         */
        private boolean mRun = false;
        /**
         * Provides the canvas and is the monitor that every state access synchronizes on.
         */
        private SurfaceHolder mSurfaceHolder;
        Handler mHandler;

        /**
         * The order matters. mContext must be set before InitializeVars reads string resources,
         * and mHandler before it sends its message. InitializeVars allocates the high-score arrays
         * that the loop below fills.
         */
        public PokerfeverThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {



            mSurfaceHolder = surfaceHolder;
            mHandler = handler;
            // Assigns the outer view's field, which the rest of the thread reads.
            mContext = context;
            InitializeGfx(mContext);
            InitializeDialogs(mContext);

            InitializeVars();
            InitializeSounds(mContext);

            preferences = context.getSharedPreferences("Highscore",Context.MODE_PRIVATE);


            // A missing key yields a single space as the name and 0 as the score. Scores are
            // stored as long and narrowed to int here.
            for(int z= 0;z<10;z++)
            {
                hiscorelisteasy_name[z]= preferences.getString("nameeasy" + z," ");
                hiscorelisteasy_score[z]= (int)preferences.getLong("scoreeasy" + z,0);

                hiscorelistmedium_name[z]= preferences.getString("namemedium" + z," ");
                hiscorelistmedium_score[z]= (int)preferences.getLong("scoremedium" + z,0);

                hiscorelisthard_name[z]= preferences.getString("namehard" + z," ");
                hiscorelisthard_score[z]= (int)preferences.getLong("scorehard" + z,0);
            }


            mSound = preferences.getBoolean("Sound",true);

        }

        /**
         * The Go button saves the typed name with mLevel as the score into the list chosen by
         * difficulty, then returns to the title. The dialog is hidden rather than dismissed, so it
         * can be shown again.
         */
        private void InitializeDialogs(Context context) {
            //Hiscore Dialog
            hiscore = new Dialog(context);
            hiscore.setContentView(R.layout.hiscore);
            hiscore.setTitle("New entry in hiscorelist!");
            Button goButton = hiscore.findViewById(R.id.go_button);
            goButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    EditText nameEditText = hiscore.findViewById(R.id.Name);
                    setHiscore(mLevel,nameEditText.getText().toString());
                    gamestate=0;
                    hiscore.hide();
                }
            });
        }

        /**
         * Decodes every sprite at its resource size. setSurfaceSize calls this before scaling, so
         * each resize scales fresh images rather than images that were already scaled.
         */
        private void InitializeGfx(Context context) {
            Resources res = context.getResources();

            mFontImage = BitmapFactory.decodeResource(res, R.drawable.font);

            mSpriteBackground = BitmapFactory.decodeResource(res, R.drawable.background);
            mSpriteBackgroundMenu = BitmapFactory.decodeResource(res, R.drawable.backgroundmenu);
            mSpriteMenuback = BitmapFactory.decodeResource(res, R.drawable.menuback);




            // getCardID(0, i) maps i to the i-th card drawable for 0 to 51 and to the card back
            // for 52.
            mSpriteCard = new Bitmap[53];
            for (int i = 0; i < mSpriteCard.length; i++)
                mSpriteCard[i] = BitmapFactory.decodeResource(res, getCardID(0, i));

            mSpriteButtonBetLine = BitmapFactory.decodeResource(res, R.drawable.buttonbet);
            mSpriteButtonMenu = BitmapFactory.decodeResource(res, R.drawable.buttonmenu);
            mSpriteButtonDraw = BitmapFactory.decodeResource(res, R.drawable.buttondraw);

            mSpriteHold = BitmapFactory.decodeResource(res, R.drawable.hold);
            mSpriteWinback =BitmapFactory.decodeResource(res, R.drawable.winback);

            //Promo
            mSpritePromo = BitmapFactory.decodeResource(res, R.drawable.promo);
            mSpriteFacebook = BitmapFactory.decodeResource(res, R.drawable.facebook);
            mSpriteTwitter = BitmapFactory.decodeResource(res, R.drawable.twitter);

            mSpriteCreditsFrameSmall = BitmapFactory.decodeResource(res, R.drawable.creditframesmall);
            mSpriteCreditsFrameWide = BitmapFactory.decodeResource(res, R.drawable.creditframewide);

        }
        /**
         * Keys: 1 no-credits, 2 select, 3 to 6 the four win tiers chosen in checkWin, 7 the card
         * flip.
         */
        private void InitializeSounds(Context context)
        {
            // At most four effects play at once on the music stream.
            soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,100);
            soundPoolMap = new HashMap();

            //Set sounds into the map
            soundPoolMap.put(1,soundPool.load(getContext(), R.raw.nocredits, 1));
            soundPoolMap.put(2,soundPool.load(getContext(), R.raw.select, 1));
            soundPoolMap.put(3,soundPool.load(getContext(), R.raw.win1, 1));
            soundPoolMap.put(4,soundPool.load(getContext(), R.raw.win2, 1));
            soundPoolMap.put(5,soundPool.load(getContext(), R.raw.win3, 1));
            soundPoolMap.put(6,soundPool.load(getContext(), R.raw.win4, 1));
            soundPoolMap.put(7,soundPool.load(getContext(), R.raw.flip, 1));

        }
        /**
         * Resets a whole game: new Random, empty high-score arrays, bet 1, 100 credits, an ordered
         * deck and the paytable. It then shuffles, and startGame replaces the dealt board with
         * card backs. The constructor and restoreState refill the high-score arrays from
         * preferences afterwards.
         */
        private void InitializeVars() {
            generator = new Random();

            hiscorelisteasy_name=new String[10];
            hiscorelistmedium_name=new String[10];
            hiscorelisthard_name=new String[10];
            hiscorelisteasy_score=new int[10];
            hiscorelistmedium_score=new int[10];
            hiscorelisthard_score=new int[10];


            paytableString = new String[9];
            paytableValue = new int[9];

            cardHold = new boolean[5];
            betLine = 1;
            credits = 100;

            // 53 slots so the deck matches the sprite array length. Only the first 52 receive a
            // card below.
            cardDeck = new Point[53];
            for (int card = 0; card < cardDeck.length; card++)
                cardDeck[card] = new Point();
            cardBoard = new Point[5];

            for (int card = 0; card < cardBoard.length; card++)
                {
                    cardBoard[card] = new Point();
                    Log.w("cardBoard","x:"+ cardBoard[card].x +" - y:"+ cardBoard[card].y);
                }

            labelText = mContext.getString(R.string.welcome);
            paytableString[0] = mContext.getString(R.string.royal_flush);
            paytableString[1] = mContext.getString(R.string.straight_flush);
            paytableString[2] = mContext.getString(R.string.four_of_a_kind);
            paytableString[3] = mContext.getString(R.string.full_house);
            paytableString[4] = mContext.getString(R.string.flush);
            paytableString[5] = mContext.getString(R.string.straight);
            paytableString[6] = mContext.getString(R.string.three_of_a_kind);
            paytableString[7] = mContext.getString(R.string.two_pair);
            paytableString[8] = mContext.getString(R.string.jacks_or_better);


            // Payout per credit of bet, in the same order as paytableString. For example, a flush
            // with a bet of 3 pays 6 * 3 = 18.
            paytableValue[0] = 250;
            paytableValue[1] = 40;
            paytableValue[2] = 20;
            paytableValue[3] = 9;
            paytableValue[4] = 6;
            paytableValue[5] = 4;
            paytableValue[6] = 3;
            paytableValue[7] = 2;
            paytableValue[8] = 1;

            // Fills suit-major order. For example, type 1 and number 0 gives index 13 with suit 2
            // and rank 1, the same index its sprite has.
            for (int type = 0; type < 4; type++) {
                 for (int number = 0; number < 13; number++) {
                    cardDeck[type*13+number].x = type+1;
                    cardDeck[type*13+number].y = number+1;
                 }
            }

            // Notifies the view's handler with a viz value of 0.
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("viz", 0);
            msg.setData(b);
            mHandler.sendMessage(msg);

            gamestate = 0;
            // shuffleCards deals five cards and sets cardCounter to 5. startGame then hides them,
            // so a new game opens on five backs until Draw starts the state 4 deal, which shuffles
            // again.
            shuffleCards();
            labelText = mContext.getString(R.string.welcome);
            startGame();

        }
        /**
         * A score qualifies only if it is strictly greater than the tenth entry of the chosen
         * list. With a tenth score of 40, a score of 40 fails and 41 passes.
         */
        private boolean checkHiscore(int score)
        {
            int[] hiscorelist_score=new int[10];
            boolean qualifies=true;

            if (difficulty==1) {
                hiscorelist_score=hiscorelisteasy_score;
            }
            else if (difficulty==2) {
                hiscorelist_score=hiscorelistmedium_score;
            }
            else if (difficulty==3) {
                hiscorelist_score=hiscorelisthard_score;
            }

            if (score<=hiscorelist_score[9])
            {
                 qualifies=false;

            }

            return qualifies;
        }
        /**
         * States 0 and 10 draw the menu background with the two social icons. States 1 to 5 draw
         * the table, and states 5 and 10 add the four-item menu on top. A NullPointerException,
         * for example from emmett or a rectangle before the first setSurfaceSize, ends the frame
         * early and is ignored.
         */
        private void doDraw(Canvas canvas) {

            try{
                mTextPaint1 = new Paint();
                mTextPaint1.setColor(0xffc7a57e);
                mTextPaint1.setAntiAlias(true);
                // Text sizes follow the surface: an 800-wide surface gives 40 pixels.
                mTextPaint1.setTextSize(mCanvasWidth/20);
                mTextPaint1.setTextAlign(Paint.Align.CENTER);

                mTextPaint1Shadow = new Paint();
                mTextPaint1Shadow.setColor(0x60606060);
                mTextPaint1Shadow.setAntiAlias(true);
                mTextPaint1Shadow.setTextSize(mCanvasWidth/20);
                mTextPaint1Shadow.setTextAlign(Paint.Align.CENTER);

                Paint mTextPaint1b = new Paint();
                mTextPaint1b.setColor(0xffffffff);
                mTextPaint1b.setAntiAlias(true);
                mTextPaint1b.setTextSize(mCanvasHeight/16);
                mTextPaint1b.setTextAlign(Paint.Align.CENTER);

                if ((gamestate==0)||(gamestate==10)) {
                    canvas.drawBitmap(mSpriteBackgroundMenu, 0, 0, null); //background

                    //promo
                    canvas.drawBitmap(mSpriteFacebook, 0,mCanvasHeight-mSpriteFacebook.getHeight(), null);
                    canvas.drawBitmap(mSpriteTwitter, mCanvasWidth-mSpriteTwitter.getWidth(),mCanvasHeight-mSpriteTwitter.getHeight(), null);

                }

                // State 5 also passes this test, so the in-game menu is drawn over the current
                // table.
                if ((gamestate>0)&&(gamestate!=10)) //game screen
                {
                    canvas.drawBitmap(mSpriteBackground, 0, 0, null); //background
                    canvas.drawBitmap(mSpriteButtonDraw, rectButtonDraw.left, rectButtonDraw.top, null);
                    canvas.drawBitmap(mSpriteButtonMenu, rectButtonMenu.left, rectButtonMenu.top, null);
                    canvas.drawBitmap(mSpriteButtonBetLine, rectButtonBetLine.left, rectButtonBetLine.top, null);
                    canvas.drawBitmap(mSpriteCreditsFrameSmall, rectCreditsFrameSmall.left, rectCreditsFrameSmall.top, null);
                    canvas.drawBitmap(mSpriteCreditsFrameWide, rectCreditsFrameWide.left, rectCreditsFrameWide.top,null);
                    // The bet goes in the small frame. Credits and labelText sit a quarter of the
                    // wide frame's height below and above the small frame's vertical centre.
                    emmett.drawText(canvas, "$"+betLine, rectCreditsFrameSmall.centerX(), rectCreditsFrameSmall.centerY(), 0.40f, 1, mTextPaint1b);
                    emmett.drawText(canvas, "Credits:" +"$"+credits, rectCreditsFrameWide.centerX(), rectCreditsFrameSmall.centerY()+ rectCreditsFrameWide.height()/4, 0.25f, 1, mTextPaint1b);
                    emmett.drawText(canvas, labelText, rectCreditsFrameWide.centerX(), rectCreditsFrameSmall.centerY()-rectCreditsFrameWide.height()/4 , 0.25f, 1, mTextPaint1b);

                    for(int i=0;i<5;i++) {

                        // In state 2 only unheld cards turn, because held cards keep their face.
                        // In state 4 all five turn, because the whole hand is redealt.
                        if (((gamestate == 2) && (!cardHold[i])) || (gamestate == 4)) {

                            // flip the card around its vertical axis while the card timer runs
                            camera = new Camera();
                            camera.save();
                            // Maps the timer to an angle: 250 gives 0 degrees, 0 gives 90, -100
                            // gives 126, -500 gives 270 and -750 gives 360. Between 90 and 270 the
                            // back is shown, and the cards change at -500, so the new face appears
                            // as the card turns back.
                            int rotDeg =  (int)( 90 * ((250f - cardTimer) / 250f) );
                            camera.rotateY(rotDeg);
                         if(i==0)   Log.w("camera","angle:"+ rotDeg +" cardTimer:"+ cardTimer);

                            matrix = new Matrix();
                            camera.getMatrix(matrix);
                            camera.restore();

                            // Centre of slot i on a grid of five columns. On an 800-wide surface
                            // slot 0 is at 80 and slot 4 at 720.
                            final float xPos = (mCanvasWidth / 5 * (i + 1) - mCanvasWidth/10 );
                            final float yPos = (270*scaleY);


                            // Moves the bitmap's centre to the origin before the camera transform
                            // applies, so the card turns about its own middle. The post-translate
                            // then places it at the slot centre.
                            matrix.preTranslate(-mSpriteCard[0].getWidth() / 2f, -mSpriteCard[0].getHeight() / 2f);
                            matrix.postTranslate(xPos, yPos);
                            if(rotDeg >=90 && rotDeg <=270)
                            canvas.drawBitmap(mSpriteCard[52], matrix, null);
                            else
                                canvas.drawBitmap(mSpriteCard[ ((cardBoard[i].x - 1) *13) -1 + cardBoard[i].y  ], matrix, null);



                        } else {
                            // A card that is not turning is drawn unrotated, centred on the same
                            // slot point.
                            canvas.drawBitmap(mSpriteCard[((cardBoard[i].x - 1) *13) + cardBoard[i].y-1], mCanvasWidth / 5 * (i + 1) - mCanvasWidth/10 - mSpriteCard[i].getWidth() / 2, (270*scaleY) - mSpriteCard[i+1].getHeight() / 2, null);
                        }
                        // The hold overlay is drawn over the card in every game state while the
                        // flag is set.
                        if (cardHold[i]) {
                            canvas.drawBitmap(mSpriteHold, mCanvasWidth / 5 * (i + 1) - mCanvasWidth / 10 - mSpriteHold.getWidth() / 2, (270 * scaleY) - mSpriteHold.getHeight() / 2, null);
                        }
                    }
                    // The banner appears only after a hand has been evaluated, since checkWin sets
                    // labelWin before entering state 3.
                    if ((gamestate==3)&&(labelWin!=null))
                    {
                        canvas.drawBitmap(mSpriteWinback, (mCanvasWidth / 2) - mSpriteWinback.getWidth() / 2, (270*scaleY)  - mSpriteWinback.getHeight() / 2, null);
                        emmett.drawText(canvas, labelWin, (mCanvasWidth / 2) , 270*scaleY , 0.35f, 1, mTextPaint1b);
                    }
                    // Three columns of three rows hold entries i, i+3 and i+6, each with its name
                    // and its payout for the current bet.
                    for(int i=0;i<3;i++) {
                        emmett.drawTextNarrow(canvas, paytableString[i+0], (135 * scaleX), (80 * scaleY) + (i * 25 * scaleY), 0.18f, 0, mTextPaint1b);
                        // A royal flush at the top bet of 5 shows 16 times the base, 250 * 16 =
                        // 4000, instead of 250 * 5 = 1250, matching showWin.
                        if ((i==0)&&(betLine==5))
                        {
                            emmett.drawTextNarrow(canvas, ""+ paytableValue[i] * 16, (320 * scaleX), (80 * scaleY) + (i * 25 * scaleY), 0.18f, 2, mTextPaint1b);
                        }
                        else
                        {
                            emmett.drawTextNarrow(canvas, ""+ paytableValue[i] * betLine, (320 * scaleX), (80 * scaleY) + (i * 25 * scaleY), 0.18f, 2, mTextPaint1b);
                        }

                        emmett.drawTextNarrow(canvas, paytableString[i+3], (345 * scaleX), (80 * scaleY) + (i * 25 * scaleY), 0.18f, 0, mTextPaint1b);
                        emmett.drawTextNarrow(canvas, ""+ paytableValue[i+3] * betLine, (470 * scaleX), (80 * scaleY) + (i * 25 * scaleY), 0.18f, 2, mTextPaint1b);

                        emmett.drawTextNarrow(canvas, paytableString[i+6], (485 * scaleX), (80 * scaleY) + (i * 25 * scaleY), 0.18f, 0, mTextPaint1b);
                        emmett.drawTextNarrow(canvas, ""+ paytableValue[i+6] * betLine, (660 * scaleX), (80 * scaleY) + (i * 25 * scaleY), 0.18f, 2, mTextPaint1b);

                    }

                }

                // The labels follow mSound, so the second item names the current state of the
                // switch.
                if (gamestate==5) //ingame menu
                {
                    String soundText = mContext.getString(R.string.sound_on);
                    if(!mSound)soundText = mContext.getString(R.string.sound_off);

                    showMenu4(canvas, mContext.getString(R.string.continue_game), soundText, mContext.getString(R.string.restart_game), mContext.getString(R.string.cash_out));
                }
                if (gamestate==10) //main menu
                {
                    String soundText = mContext.getString(R.string.sound_on);
                    if(!mSound )soundText = mContext.getString(R.string.sound_off);

                    showMenu4(canvas, mContext.getString(R.string.new_game), soundText, mContext.getString(R.string.other_games), mContext.getString(R.string.quit_game));
                }


            }
            catch (NullPointerException e)
            {

            }
        }

        /**
         * Draws centred text scaled to fit pixTheshold. If the text at scale 0.35 is as wide as
         * the limit or wider, it is split at its line break and the scale drops by 0.01 until both
         * halves fit. The halves are then drawn a thirtieth of the height above and below the
         * point. Such a string must contain a line break, because the second half is read as
         * elements[1].
         */
        private void drawText(Canvas canvas, String str, int positionX, int positionY, Paint color, int pixTheshold)
        {

            if (emmett.textLength(str,0.35f) >=pixTheshold) {
                // too wide: split into two lines and shrink until both fit
                String elements [] = str.split("\n");
                float s = 0.35f;
                while ((emmett.textLength(elements[0],s) > pixTheshold)||(emmett.textLength(elements[1],s) > pixTheshold)) {
                    s = s - 0.01f;
                }
                emmett.drawText(canvas, elements[0], positionX, positionY-mCanvasHeight/30, s, 1, color);
                emmett.drawText(canvas, elements[1], positionX, positionY+mCanvasHeight/30, s, 1, color);

            }
            else
            {
                emmett.drawText(canvas, str, positionX, positionY, 0.35f, 1, color);

            }
        }
        /**
         * Returns 0 outside the centred menu box, otherwise the row hit. The band edges at 160,
         * 240 and 320 design pixels lie midway between the label rows at 120, 200, 280 and 360. On
         * a 480-high surface a tap at y 200 gives 2.
         */
        private int hitMenu4(int x, int y) {
            int a = 0;

            if ((x > mCanvasWidth / 2 - mSpriteMenuback.getWidth() / 2) && (x < mCanvasWidth / 2 + mSpriteMenuback.getWidth() / 2) && (y > mCanvasHeight / 2 - mSpriteMenuback.getHeight() / 2) && (y < mCanvasHeight / 2 + mSpriteMenuback.getHeight() / 2)) {

                if (mousey < 160 *scaleY) {
                    a = 1;
                } else if (mousey < 240 *scaleY) {
                    a = 2;
                } else if (mousey < 320 *scaleY) {
                    a = 3;
                } else {
                    a = 4;
                }
            }

            return a;
        }
        /**
         * Builds the glyph table for the font sheet. setSurfaceSize scales that sheet to 400x490
         * first, and the coordinates here are given for that size. Each call passes its numbers
         * straight to bitmapFont.addFont. It needs the final canvas size, so it runs after
         * mCanvasWidth and mCanvasHeight are set.
         */
        private void initializeFonts() {
            emmett = new bitmapFont();
            emmett.setBitmap(mFontImage);
            emmett.setCanvasDimensions(mCanvasWidth, mCanvasHeight);
            emmett.addFont(" ", "0021",0, 370, 440, 25, 20, 12, 0);
            emmett.addFont("!", "0021",0,26,0,25,61,12,0);
            emmett.addFont("#","0023",0,81,0,37,61,24,0);
            emmett.addFont("$","0024",0,118,0,34,61,20,0);
            emmett.addFont("%","0025",0,152,0,49,61,36,0);
            emmett.addFont("&","0026",0,201,0,49,61,35,-2);
            emmett.addFont("(","0028",0,271,0,25,61,11,0);
            emmett.addFont(")","0029",0,296,0,28,61,13,-2);
            emmett.addFont("*","002A",0,324,0,28,61,15,0);
            emmett.addFont(",","002C",0,352,0,23,61,10,0);
            emmett.addFont("-","002D",0,0,61,28,61,15,0);
            emmett.addFont(".","002E",0,375,0,23,61,10,0);
            emmett.addFont("/","002F",0,28,61,29,61,15,-2);
            emmett.addFont("0","0030",0, 57, 61,36,61,23,0);
            emmett.addFont("1","0031",0, 93, 61,32,61,19,4);
            emmett.addFont("2","0032",0, 125, 61,36,61,22,0);
            emmett.addFont("3","0033",0, 161, 61,36,61,22,0);
            emmett.addFont("4","0034",0, 197, 61,37,61,23,-2);
            emmett.addFont("5","0035",0, 234, 61,36,61,23,0);
            emmett.addFont("6","0036",0, 270, 61,36,61,23,0);
            emmett.addFont("7","0037",0, 306, 61,35,61,22,0);
            emmett.addFont("8","0038",0, 341, 61,36,61,23,0);
            emmett.addFont("9","0039",0, 28,122,36,61,23,0);
            emmett.addFont(":","003A",0, 0,122,24,61,10,0);
            emmett.addFont(";","003B",0, 0,183,23,61,10,0);
            emmett.addFont("?","003F",0, 28,183,31,61,18,0);

            emmett.addFont("A","0041",0, 64,122,42,61,28,0);
            emmett.addFont("B","0042",0, 106,122,39,61,26,0);
            emmett.addFont("C","0043",0, 145,122,38,61,25,0);
            emmett.addFont("D","0044",0, 183,122,39,61,26,0);
            emmett.addFont("E","0045",0, 28,244,35,61,21,0);
            emmett.addFont("F","0046",0, 28,305,35,61,21,0);
            emmett.addFont("G","0047",0, 222,122,39,61,26,0);
            emmett.addFont("H","0048",0, 261,122,41,61,27,0);
            emmett.addFont("I","0049",0, 0,244,25,61,12,0);
            emmett.addFont("J","004A",0, 28,366,32,61,17,-2);
            emmett.addFont("K","004B",0, 302,122,38,61,24,0);
            emmett.addFont("L","004C",0, 28,427,34,61,20,0);
            emmett.addFont("M","004D",0, 340,122,46,61,32,0);
            emmett.addFont("N","004E",0, 64,183,41,61,27,0);
            emmett.addFont("O","004F",0, 64,244,41,61,28,0);
            emmett.addFont("P","0050",0, 64,305,38,61,24,0);
            emmett.addFont("Q","0051",0, 64,366,40,61,26,0);
            emmett.addFont("R","0052",0, 64,427,39,61,25,0);
            emmett.addFont("S","0053",0, 105,183,37,61,24,0);
            emmett.addFont("T","0054",0, 142,183,39,61,24,-2);
            emmett.addFont("U","0055",0, 181,183,40,61,26,0);
            emmett.addFont("V","0056",0, 221,183,39,61,26,0);
            emmett.addFont("W","0057",0, 260,183,48,61,35,0);
            emmett.addFont("X","0058",0, 308,183,39,61,26,-2);
            emmett.addFont("Y","0059",0, 347,183,38,61,24,-2);
            emmett.addFont("Z","005A",0, 142,244,38,61,25,-2);

            emmett.addFont("[","005B",0, 0,305,24,61,11,0);
            emmett.addFont("]","005D",0, 0,427,25,61,11,0);
            emmett.addFont("^","005E",0, 105,244,26,61,12,0);
            emmett.addFont("_","005F",0, 180,244,44,61,30,-2);
            emmett.addFont("`","0060",0, 105,305,23,61,9,0);


            emmett.addFont("a","0061",0, 105,366,34,61,20,0);
            emmett.addFont("b","0062",0, 105,427,34,61,21,0);
            emmett.addFont("c","0063",0, 142,305,32,61,18,0);
            emmett.addFont("d","0064",0, 142,366,36,61,22,0);
            emmett.addFont("e","0065",0, 142,427,34,61,21,0);
            emmett.addFont("f","0066",0, 224,244,28,61,14,-2);
            emmett.addFont("g","0067",0, 252,244,36,61,23,-2);
            emmett.addFont("h","0068",0, 288,244,35,61,21,0);
            emmett.addFont("i","0069",0, 323,244,24,61,10,0);
            emmett.addFont("j","006A",0, 347,244,29,61,13,-4);
            emmett.addFont("k","006B",0, 180,305,34,61,20,0);
            emmett.addFont("l","006C",0, 376,244,23,61,10,0);
            emmett.addFont("m","006D",0, 214,305,46,61,33,0);
            emmett.addFont("n","006E",0, 214,366,35,61,22,0);
            emmett.addFont("o","006F",0, 214,427,36,61,23,0);
            emmett.addFont("p","0070",0, 180,366,34,61,21,0);
            emmett.addFont("q","0071",0, 260,305,35,61,22,0);
            emmett.addFont("r","0072",0, 180,427,30,61,16,0);
            emmett.addFont("s","0073",0, 295,305,32,61,19,0);
            emmett.addFont("t","0074",0, 327,305,28,61,14,-2);
            emmett.addFont("u","0075",0, 355,305,35,61,21,0);
            emmett.addFont("v","0076",0, 260,366,34,61,21,0);
            emmett.addFont("w","0077",0, 294,366,43,61,30,0);
            emmett.addFont("x","0078",0, 260,427,34,61,20,0);
            emmett.addFont("y","0079",0, 294,427,36,61,23,-2);

            emmett.addFont("z","007A",0, 337,366,31,61,17,0);

            emmett.addFont("{","007B",0, 368,366,25,61,11,-2);
            emmett.addFont("}","007D",0, 337,427,26,61,13,-2);
            emmett.addFont("~","007E",0, 0,0,26,61,13,-2);
        }

        /**
         * Key 2 is the select sound.
         */
        private void playSwitch() {
            playSound(2);
        }

        /**
         * Inserts at the first slot whose score is strictly lower, shifts the lower entries down
         * and drops the tenth. A tie goes below existing equal scores: in 90, 80, 80, 70 a new 80
         * lands at index 3. Setting k to 10 stops after one insert. All ten pairs are written back
         * even when nothing changed.
         */
        private void setHiscore(int score,String name)
        {
            int[] hiscorelist_score=new int[10];
            String[] hiscorelist_name=new String[10];
            String suffix="easy";

            if (difficulty == 1) {
                hiscorelist_score = hiscorelisteasy_score;
                hiscorelist_name = hiscorelisteasy_name;
                suffix="easy";
            } else if (difficulty == 2) {
                hiscorelist_score = hiscorelistmedium_score;
                hiscorelist_name = hiscorelistmedium_name;
                suffix="medium";
            } else if (difficulty == 3) {
                hiscorelist_score = hiscorelisthard_score;
                hiscorelist_name = hiscorelisthard_name;
                suffix="hard";
            }


            // insert the new entry and shift the lower ones down
            for(int k=0;k<10;k++)
            {
                if (score>hiscorelist_score[k]) {
                    for (int z = 9; z > k; z--) {
                        hiscorelist_score[z] = hiscorelist_score[z - 1];
                        hiscorelist_name[z] = hiscorelist_name[z - 1];
                    }
                    hiscorelist_score[k]=score;
                    hiscorelist_name[k]=name;
                    k=10;
                }
            }

            SharedPreferences.Editor editor = preferences.edit();

            for(int z=0;z<10;z++)
            {
                // Key names match those read in the constructor and restoreState, for example
                // namemedium4 and scoremedium4.
                editor.putString("name"+suffix + z, hiscorelist_name[z]);
                editor.putLong("score"+suffix + z, hiscorelist_score[z]);


            }
            // commit writes to storage before returning, on the calling thread.
            editor.commit();

        }

        /**
         * Shows one of the three lists, chosen by the seconds digit of the clock. 1 to 3 gives
         * easy, 4 to 6 medium, and 0 or 7 to 9 hard. It adjusts mTextPaint1 and mTextPaint1Shadow,
         * so doDraw must have created them first.
         */
        private void showHiscore(Canvas canvas) {

            int sizeFact = mCanvasHeight/100;
            long timeRangeFrame = 256;
            // A slow counter from 0 to 255 that steps every 10 ms. Each row starts 10 further
            // along, so brightness ripples down the list.
            long timeRangeSlow = (System.currentTimeMillis() / 10) % timeRangeFrame;
            long timeRangeFaRe = (System.currentTimeMillis() / 1000) % 10;
            int offset;
            String[] hiscorelist_name;
            int[] hiscorelist_score;
            String namePrefix;


            // cycle through the three lists every few seconds
            if ((timeRangeFaRe > 0) && (timeRangeFaRe < 4)) {
                hiscorelist_name=hiscorelisteasy_name;
                hiscorelist_score=hiscorelisteasy_score;
                namePrefix="Highscore (easy)";
            }
            else if ((timeRangeFaRe > 3) && (timeRangeFaRe < 7)) {
                hiscorelist_name=hiscorelistmedium_name;
                hiscorelist_score=hiscorelistmedium_score;
                namePrefix="Highscore (medium)";
            }
            else {
                hiscorelist_name=hiscorelisthard_name;
                hiscorelist_score=hiscorelisthard_score;
                namePrefix="Highscore (hard)";
            }



            mTextPaint1.setAntiAlias(true);
            mTextPaint1.setTextSize(mCanvasWidth/24);
            mTextPaint1.setTextAlign(Paint.Align.LEFT);

            mTextPaint1.setColor(0xffc7a57e);

            mTextPaint1Shadow.setAntiAlias(true);
            mTextPaint1Shadow.setTextSize(mCanvasWidth/24);
            mTextPaint1Shadow.setTextAlign(Paint.Align.LEFT);

            mTextPaint1Shadow.setColor(0x90606060);

            mTextPaint1.setTextAlign(Paint.Align.CENTER);
            mTextPaint1Shadow.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(namePrefix, (int)(mCanvasWidth/1.333)+sizeFact, mCanvasHeight/(4)+sizeFact, mTextPaint1Shadow);
            canvas.drawText(namePrefix, (int)(mCanvasWidth/1.333), (mCanvasHeight/(4)), mTextPaint1);

            for(int j=0;j<10;j++)
            {

                // Adding 10 per row can pass 255, so the counter is folded back into range.
                if (timeRangeSlow>255)
                {
                    timeRangeSlow=timeRangeSlow-255;
                }

                // Brightness falls and then rises over the cycle. At 100 the alpha is 155, and at
                // 200 it is 200.
                if (timeRangeSlow<128) {
                    mTextPaint1.setAlpha((int) (255-timeRangeSlow));
                }
                else
                {
                    mTextPaint1.setAlpha((int)timeRangeSlow);
                }
                timeRangeSlow=timeRangeSlow+10;

                // The shadow is 100 alpha steps fainter than its row.
                mTextPaint1Shadow.setAlpha(mTextPaint1.getAlpha()-100);
                // Row y position: with a height of 480 and a width of 800, row 0 sits at 26 + 133
                // = 159.
                offset = (j + 1) * (mCanvasHeight/18) + mCanvasWidth/6;


                mTextPaint1.setTextAlign(Paint.Align.LEFT);
                mTextPaint1Shadow.setTextAlign(Paint.Align.LEFT);
                canvas.drawText((j+1) + " - " + hiscorelist_name[j]  + "", mCanvasWidth/2+sizeFact, offset+sizeFact, mTextPaint1Shadow);
                canvas.drawText((j+1) + " - " + hiscorelist_name[j]  + "", mCanvasWidth/2, offset, mTextPaint1);
                mTextPaint1.setTextAlign(Paint.Align.RIGHT);
                mTextPaint1Shadow.setTextAlign(Paint.Align.RIGHT);

                canvas.drawText(" "+ hiscorelist_score[j], sizeFact-10+mCanvasWidth, offset+sizeFact, mTextPaint1Shadow);

                canvas.drawText(" "+ hiscorelist_score[j], mCanvasWidth-10, offset, mTextPaint1);

            }

            mTextPaint1.setColor(0xffc7a57e);

        }

        /**
         * Centres the menu panel, which setSurfaceSize scaled to twice the design scale. It draws
         * four white labels at the design heights that hitMenu4 bands assume, each limited to the
         * panel's width.
         */
        private void showMenu4(Canvas canvas, String str1, String str2, String str3, String str4) {

            canvas.drawBitmap(mSpriteMenuback, mCanvasWidth / 2 - mSpriteMenuback.getWidth() / 2, mCanvasHeight / 2 - mSpriteMenuback.getHeight() / 2, null);


            mTextPaint1 = new Paint();
            mTextPaint1.setColor(0xffffffff);
            mTextPaint1.setAntiAlias(true);
            mTextPaint1.setTextSize(mCanvasWidth/20);
            mTextPaint1.setTextAlign(Paint.Align.CENTER);



            drawText(canvas, str1, mCanvasWidth/2, (int)(120 *scaleY), mTextPaint1,mSpriteMenuback.getWidth());
            drawText(canvas, str2, mCanvasWidth/2, (int)(200 *scaleY), mTextPaint1,mSpriteMenuback.getWidth());
            drawText(canvas, str3, mCanvasWidth/2, (int)(280 *scaleY), mTextPaint1,mSpriteMenuback.getWidth());
            drawText(canvas, str4, mCanvasWidth/2, (int)(360 *scaleY), mTextPaint1,mSpriteMenuback.getWidth());




        }

        /**
         * Advances the timer by the real time since the previous call. In state 2 replacements are
         * dealt at -500 and the hand is scored below -750. In state 4 a fresh hand is shuffled and
         * dealt at -500 and play moves to state 1 below -750. run() calls this only when gamestate
         * is above 0.
         */
        private void update() {
            long now = System.currentTimeMillis();

            if (gamestate==2) {
                long oldCardTimer = cardTimer;
                cardTimer -= now - mLastTime;

                // Crossing zero clamps the timer to exactly 0, the edge-on angle of 90 degrees,
                // for one frame.
                if ((oldCardTimer > 0) && (cardTimer <= 0)) {
                    cardTimer = 0;
                    for(int i=0;i<5;i++) {
                    }
                }
                // The old-value test and the clamp to -500 make this fire once per animation,
                // however long a frame takes.
                if ((oldCardTimer > -500)&&(cardTimer<=-500))
                {
                    cardTimer=-500;
                    // deal new cards for every card that is not held
                    for(int i=0;i<5;i++) {
                        if(!cardHold[i])
                        {
                            cardBoard[i].x=cardDeck[cardCounter].x;
                            cardBoard[i].y=cardDeck[cardCounter].y;
                            cardCounter++;
                        }
                    }
                }
                // At -750 the angle reaches 360, so the turn is complete before the hand is
                // scored.
                if((cardTimer < -750))
                {
                    cardTimer = -750;
                    // checkWin pays the hand and sets state 3 itself. The holds are cleared so the
                    // next hand starts with none.
                    checkWin();
                    gamestate=3;
                    for(int i=0;i<5;i++) {
                        cardHold[i]=false;
                    }
                }
            }
            else if (gamestate==4) {
                long oldCardTimer = cardTimer;
                cardTimer -= now - mLastTime;

                if ((oldCardTimer > 0) && (cardTimer <= 0)) {
                    for(int i=0;i<5;i++) {
                    }
                }
                if ((oldCardTimer > -500)&&(cardTimer<=-500))
                {
                    cardTimer=-500;

                    // Happens while every card shows its back, so the new faces come into view as
                    // the cards finish turning.
                    shuffleCards();
                }
                if((cardTimer < -750))
                {
                    cardTimer = -750;

                    // Hands control to the hold selection, where taps toggle holds until Draw.
                    gamestate=1;
                }
            }

            // Stored on every call, so the first call after a state change measures only one
            // frame.
            mLastTime = now;



        }

        /**
         * Hands are tested from best to worst and the first match pays, so a royal flush is not
         * also paid as a flush or straight. The sound tier is the win divided by the bet: below 10
         * plays key 3, below 50 key 4, below 100 key 5, otherwise key 6. A full house at bet 2
         * wins 18, and 18 / 2 = 9 plays key 3.
         */
        void checkWin()
        {
            long old = credits;


            if(isRoyalFlush())
            {
                showWin(0);
            }
            else if(isStraightFlush())
            {
                showWin(1);
            }
            else if(isFourOfAKind())
            {
                showWin(2);
            }
            else if(isFullHouse())
            {
                showWin(3);
            }
            else if(isFlush())
            {
                showWin(4);
            }
            else if(isStraight())
            {
                showWin(5);
            }
            else if(isThreeOfAKind())
            {
                showWin(6);
            }
            else if(isTwoPairs())
            {
                showWin(7);
            }
            else if(isJacksOrBetter())
            {
                showWin(8);
            }
            else   //Not a winning combination
            {
                showWin(-1);

            }

            long diff = credits - old;
            // A losing hand also shows this label, with a difference of 0.
            labelText = mContext.getString(R.string.you_win) + ":" + diff;
            if(diff>0)
            {
                if ((diff/betLine)<10) playSound(3);
                else if ((diff/betLine)<50) playSound(4);
                else if ((diff/betLine)<100) playSound(5);
                else
                playSound(6);

               gamestate=3;

            }
            else {
                gamestate=3;

            }
        }
        /**
         * A key on the title opens the main menu, as a tap does, and Back then returns to the
         * title. Back in the main menu returns to the title, Back in a game state opens the
         * in-game menu, and Back in the in-game menu returns to the game state it was opened from.
         * Other keys in other states are left to the system, so volume keys keep working.
         */
        boolean doKeyDown(int keyCode, KeyEvent msg) {
            synchronized (mSurfaceHolder) {
                // Computed before the state changes below. true consumes the event; false leaves
                // it to the system.
                boolean handled = gamestate==0 || keyCode == KeyEvent.KEYCODE_BACK;

                if (gamestate==0)
                {
                gamestate=10;
                }


                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if(gamestate==10)gamestate=0;
                    if(gamestate==5)gamestate=oldgamestate;
                    else if((gamestate>0)&&(gamestate!=10)){
                        oldgamestate=gamestate;
                        gamestate=5;
                    }
                }

                return handled;
            }
        }
        /**
         * Returns false for every key, so key-up events always go to the system.
         */
        boolean doKeyUp(int keyCode, KeyEvent msg) {
            boolean handled = false;

            synchronized (mSurfaceHolder) {

            }

            return handled;
        }
        /**
         * Sends the same viz message of 0 to the view's handler that InitializeVars sends.
         */
        public void doStart() {
            synchronized (mSurfaceHolder) {

                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("viz", 0);
                msg.setData(b);
                mHandler.sendMessage(msg);

            }
        }


        /**
         * Only ACTION_DOWN changes anything. Its coordinates are kept in mousex and mousey for
         * hitMenu4. The corner areas on screens 0 and 10 are tested first, then the state-specific
         * handling. Every event returns true, so the view keeps receiving the rest of the gesture.
         */
        public boolean doTouchEvent(MotionEvent event) {
            int x;
            int y;

            if (event.getAction() == MotionEvent.ACTION_DOWN) synchronized (mSurfaceHolder) {
                x = (int) event.getX();
                y = (int) event.getY();
                mousex=x;
                mousey=y;
                if (((gamestate==0)||(gamestate==10))  && (x < mSpritePromo.getWidth())&&(y < mSpritePromo.getHeight())) {
                    playSound(2);
                    GregorianCalendar today = new GregorianCalendar();
                    GregorianCalendar switchDay = new GregorianCalendar(2013,Calendar.MAY,1);
                    if (today.after(switchDay))
                         Uri.parse("market://details?id=com.example.slots");
                    else
                         Uri.parse("market://details?id=com.example.slots");
                }
                else
                {
                // The bottom-left and bottom-right icons on screens 0 and 10 open web pages
                // through an ACTION_VIEW intent.
                if (((gamestate==0)||(gamestate==10)) && (x < mSpriteFacebook.getWidth())&&(y > mCanvasHeight-mSpriteFacebook.getHeight())) {
                    playSound(2);
                    Intent promoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com"));
                    mContext.startActivity(promoIntent);
                }

                else
                {

                    if (((gamestate==0)||(gamestate==10))  && (x > mCanvasWidth-mSpriteTwitter.getWidth())&&(y > mCanvasHeight-mSpriteTwitter.getHeight())) {
                    playSound(2);
                    Intent promoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com"));
                    mContext.startActivity(promoIntent);
                }
                else {
                // A tap outside the corner areas on the title opens the main menu.
                if (gamestate==0)
                {

                    playSound(2);
                    gamestate=10;
                }
                else
                if (gamestate==1)
                {

                    // Draw in the hold state costs nothing more, since the bet was taken when the
                    // hand was dealt. It starts the 250 ms draw animation.
                    if (rectButtonDraw.contains(x,y)) {
                        gamestate = 2;
                        cardTimer = 250;
                        playSound(2);
                        playSound(7);
                    }
                    else {
                        // Only taps within the vertical band of the card row toggle a hold.
                        if ((y >270*scaleY-mSpriteCard[0].getHeight()/2)&&(y <270*scaleY+mSpriteCard[0].getHeight()/2))
                        {
                            playSound(2);
                            // Column index from x. On an 800-wide surface x 650 gives 4. On an
                            // 803-wide surface x 802 gives 5, which is clamped to 4.
                            int card = Math.min(x / (mCanvasWidth / 5), 4);

                            cardHold[card]= !cardHold[card];

                        }
                    }
                }
                else
                if (gamestate==3)
                {

                    if (rectButtonDraw.contains(x,y)) {
                        // Draw in the result state takes the bet, so a hand is only dealt when the
                        // player can cover it. Otherwise the player gets the message and the
                        // no-credits sound.
                        if(credits >=betLine)
                        {
                            credits-=betLine;
                            gamestate = 4;
                            cardTimer = 250;
                            playSound(2);
                            playSound(7);
                        }
                        else {
                            labelText = mContext.getString(R.string.not_enough) + " $!";
                            playSound(1);
                        }
                    }
                    else if(rectButtonBetLine.contains(x,y)) {
                      playSound(2);
                        // The bet can change only between hands and wraps from 5 back to 1.
                        betLine++;
                        if (betLine>5)betLine=1;

                    }
                }
                else if (gamestate==5)
                {


                    // Rows: 1 resumes the state saved in oldgamestate, 2 toggles and stores sound,
                    // 3 restarts with a fresh game in state 3, 4 returns to the title.
                    if (hitMenu4(mousex,mousey)==1 ){ playSound(2);  gamestate=oldgamestate; }
                    else
                    if (hitMenu4(mousex,mousey)==2 ){ playSound(2);  mSound=!mSound;

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("Sound", mSound );

                        editor.commit();}
                    else
                    if (hitMenu4(mousex,mousey)==3 ){ playSound(2);  InitializeVars(); gamestate=3;
                        labelWin = null; }
                    else
                    if (hitMenu4(mousex,mousey)==4 ){ playSound(2);  gamestate=0;
                    }

                }else
                if (gamestate==10)
                {

                    // Rows: 1 new game, 2 sound, 3 opens a store search through an intent, 4
                    // finishes the hosting activity.
                    if (hitMenu4(mousex,mousey)==1 ){ playSound(2);
                        InitializeVars();
                        gamestate=3;
                        labelWin = null;
                        }
                    else
                    if (hitMenu4(mousex,mousey)==2 ){ playSound(2);
                        mSound=!mSound;

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("Sound", mSound );
                        editor.commit();

                    }
                    else
                    if (hitMenu4(mousex,mousey)==3 ){ playSound(2);  Intent marketLaunch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Games"));
                        mContext.startActivity(marketLaunch);
                    }
                    else
                    if (hitMenu4(mousex,mousey)==4 ){ playSound(2);  ((Activity) mContext).finish();

                    }

                }

                } }
                }

                // open the in-game menu
                if ((gamestate>0)&&(gamestate!=5)&&(gamestate!=10)&&(rectButtonMenu.contains(x, y))) { playSound(2);  oldgamestate=gamestate; gamestate=5; }
            }
            return true;
        }
        //reels etc
        void drawReels(Canvas canvas) {

        }

        /**
         * Darkens the whole canvas with black at alpha 0x90, about 56 percent.
         */
        public void drawTransBackground(Canvas canvas) {
            Paint p = new Paint();
            p.setColor(0xFF000000);
            p.setStyle(Paint.Style.FILL);
            p.setAlpha(0x90);

            canvas.drawPaint(p);
        }

        /**
         * Maps c = a * 13 + b to a drawable. 0 to 51 give the card faces in groups of thirteen,
         * and any other value gives the back. For example, a 0 and b 14 give c22, and b 52 gives
         * the back.
         */
        int getCardID (int a, int b) {
            int id=-1;


        int c=(a*13)+b;



            if (c==0)    id = com.raltedor.fortunepoker.R.drawable.c11;
            else if(c==1) id = com.raltedor.fortunepoker.R.drawable.c12;
            else if(c==2) id = com.raltedor.fortunepoker.R.drawable.c13;
            else if(c==3) id = com.raltedor.fortunepoker.R.drawable.c14;
            else if(c==4) id = com.raltedor.fortunepoker.R.drawable.c15;
            else if(c==5) id = com.raltedor.fortunepoker.R.drawable.c16;
            else if(c==6) id = com.raltedor.fortunepoker.R.drawable.c17;
            else if(c==7) id = com.raltedor.fortunepoker.R.drawable.c18;
            else if(c==8) id = com.raltedor.fortunepoker.R.drawable.c19;
            else if(c==9) id = com.raltedor.fortunepoker.R.drawable.c110;
            else if(c==10) id = com.raltedor.fortunepoker.R.drawable.c111;
            else if(c==11) id = com.raltedor.fortunepoker.R.drawable.c112;
            else if(c==12) id = com.raltedor.fortunepoker.R.drawable.c113;

            else if(c==13) id = com.raltedor.fortunepoker.R.drawable.c21;
            else if(c==14) id = com.raltedor.fortunepoker.R.drawable.c22;
            else if(c==15) id = com.raltedor.fortunepoker.R.drawable.c23;
            else if(c==16) id = com.raltedor.fortunepoker.R.drawable.c24;
            else if(c==17) id = com.raltedor.fortunepoker.R.drawable.c25;
            else if(c==18) id = com.raltedor.fortunepoker.R.drawable.c26;
            else if(c==19) id = com.raltedor.fortunepoker.R.drawable.c27;
            else if(c==20) id = com.raltedor.fortunepoker.R.drawable.c28;
            else if(c==21) id = com.raltedor.fortunepoker.R.drawable.c29;
            else if(c==22) id = com.raltedor.fortunepoker.R.drawable.c210;
            else if(c==23) id = com.raltedor.fortunepoker.R.drawable.c211;
            else if(c==24) id = com.raltedor.fortunepoker.R.drawable.c212;
            else if(c==25) id = com.raltedor.fortunepoker.R.drawable.c213;

            else if(c==26) id = com.raltedor.fortunepoker.R.drawable.c31;
            else if(c==27) id = com.raltedor.fortunepoker.R.drawable.c32;
            else if(c==28) id = com.raltedor.fortunepoker.R.drawable.c33;
            else if(c==29) id = com.raltedor.fortunepoker.R.drawable.c34;
            else if(c==30) id = com.raltedor.fortunepoker.R.drawable.c35;
            else if(c==31) id = com.raltedor.fortunepoker.R.drawable.c36;
            else if(c==32) id = com.raltedor.fortunepoker.R.drawable.c37;
            else if(c==33) id = com.raltedor.fortunepoker.R.drawable.c38;
            else if(c==34) id = com.raltedor.fortunepoker.R.drawable.c39;
            else if(c==35) id = com.raltedor.fortunepoker.R.drawable.c310;
            else if(c==36) id = com.raltedor.fortunepoker.R.drawable.c311;
            else if(c==37) id = com.raltedor.fortunepoker.R.drawable.c312;
            else if(c==38) id = com.raltedor.fortunepoker.R.drawable.c313;

            else if(c==39) id = com.raltedor.fortunepoker.R.drawable.c41;
            else if(c==40) id = com.raltedor.fortunepoker.R.drawable.c42;
            else if(c==41) id = com.raltedor.fortunepoker.R.drawable.c43;
            else if(c==42) id = com.raltedor.fortunepoker.R.drawable.c44;
            else if(c==43) id = com.raltedor.fortunepoker.R.drawable.c45;
            else if(c==44) id = com.raltedor.fortunepoker.R.drawable.c46;
            else if(c==45) id = com.raltedor.fortunepoker.R.drawable.c47;
            else if(c==46) id = com.raltedor.fortunepoker.R.drawable.c48;
            else if(c==47) id = com.raltedor.fortunepoker.R.drawable.c49;
            else if(c==48) id = com.raltedor.fortunepoker.R.drawable.c410;
            else if(c==49) id = com.raltedor.fortunepoker.R.drawable.c411;
            else if(c==50) id = com.raltedor.fortunepoker.R.drawable.c412;
            else if(c==51) id = com.raltedor.fortunepoker.R.drawable.c413;
            else  id = com.raltedor.fortunepoker.R.drawable.backside;


            return id;
        }
        /**
         * Reads a symbol from reels. Row 0 always reads position 0, and rows 1 to 3 read
         * consecutive positions after reelPos[reel]. A position above 63 is taken modulo 63, so 64
         * becomes 1.
         */
        int getSymbol(int reel,int row) {

            int a;
            int[] rPos=new int[5];

            rPos[0]=0;
            rPos[1]= (int)(reelPos[reel]+1);
            rPos[2]= rPos[1]+1;
            rPos[3]= rPos[2]+1;
            for(int i=0;i<4;i++) {
                if(rPos[i]>63)
                {
                    rPos[i]=rPos[i]%63;
                }
            }
            a=reels[reel][rPos[row] ];

            return a;
        }
        /**
         * True when some table card has exactly this suit and rank.
         */
        boolean isCardTypeonBoard(int type, int number) {
            boolean a = false;

            for (int counter=0;counter<5;counter++) {
                if ((cardBoard[counter].x==type)&&(cardBoard[counter].y==number)) {
                    a=true;
                    break;
                }
            }


            return a;
        }
        /**
         * True when some table card has this rank, in any suit.
         */
        boolean isCardonBoard(int number) {
            boolean a = false;

            for (int counter=0;counter<5;counter++) {
                if (cardBoard[counter].y==number) {
                    a=true;
                    break;
                }
            }

            return a;
        }
        /**
         * All five cards share the suit of the first card.
         */
        boolean isFlush() {
            int fCard = cardBoard[0].x;
            boolean a = true;

            for (int counter=0;counter<5;counter++) {
                if (fCard!=cardBoard[counter].x) {
                    a=false;
                    break;
                }
            }

            return a;
        }
        /**
         * Counts cards per rank in 14 buckets. Index 0 stays empty and indices 1 to 13 are the
         * ranks. A bucket of 4 means four of a kind.
         */
        boolean isFourOfAKind() {
            int[] cPairs = new int[14];
            for (int counter=0;counter<14;counter++) {
                cPairs[counter]=0;
            }

            boolean a = false;

            int s;
            for (int counter=0;counter<5;counter++) {
                s=cardBoard[counter].y;
                cPairs[s]++;
            }


            for (int counter=0;counter<14;counter++) {
                if (cPairs[counter]==4) {
                    a=true;
                    break;
                }
            }


            return a;
        }
        /**
         * Needs one rank counted twice and another counted three times. A three and a pair cannot
         * share a rank, since five cards allow only one bucket of 3.
         */
        boolean isFullHouse() {
            int[] cPairs = new int[14];
            for (int counter=0;counter<14;counter++) {
                cPairs[counter]=0;
            }

            boolean a = false;

            boolean hasPair = false;
            boolean hasThree = false;


            int s;
            for (int counter=0;counter<5;counter++) {
                s=cardBoard[counter].y;
                cPairs[s]++;
            }


            for (int counter=0;counter<14;counter++) {
                if(cPairs[counter]==2) hasPair = true;
                if(cPairs[counter]==3) hasThree = true;
            }


            if((hasPair)&&(hasThree))
            {
                a=true;
            }




            return a;
        }
        /**
         * A pair among ranks 10 to 13. checkWin reaches this only after two pairs and better have
         * been ruled out, so a single pair is left.
         */
        boolean isJacksOrBetter() {
            int[] cPairs = new int[14];
            for (int counter=0;counter<14;counter++) {
                cPairs[counter]=0;
            }

            boolean a = false;

            int s;
            for (int counter=0;counter<5;counter++) {
                s=cardBoard[counter].y;
                cPairs[s]++;
            }


            for (int counter=10;counter<14;counter++) {
                if (cPairs[counter]==2) {
                    a=true;
                    break;
                }
            }

            return a;
        }
        /**
         * True when one suit holds ranks 9 through 13. With five cards on the table that is the
         * whole hand.
         */
        boolean isRoyalFlush() {
            boolean a = false;
            int cardTypeCounter = 1;
            for (cardTypeCounter=1;cardTypeCounter<5;cardTypeCounter++) {
                if (
                        (isCardTypeonBoard(cardTypeCounter,9))
                                &&(isCardTypeonBoard(cardTypeCounter,10))
                                &&(isCardTypeonBoard(cardTypeCounter,11))
                                &&(isCardTypeonBoard(cardTypeCounter,12))
                                &&(isCardTypeonBoard(cardTypeCounter,13))
                        ) a=true;
            }
            return a;
        }
        /**
         * Finds the lowest rank L and requires L+1 to L+4 on the table, which with five cards
         * means five distinct consecutive ranks: 3, 4, 5, 6, 7 passes and 3, 3, 4, 5, 6 fails. The
         * second test also accepts ranks 1, 2, 3, 4 with 13, leaving the result true.
         */
        boolean isStraight() {
            boolean a = true;
            int lNumber = cardBoard[0].y;

            //find lowest number
            for(int counter=0;counter<5;counter++) {
                if (lNumber>cardBoard[counter].y) {
                    lNumber=cardBoard[counter].y;
                }
            }

            if (  (isCardonBoard(lNumber+1))
                    &&(isCardonBoard(lNumber+2))
                    &&(isCardonBoard(lNumber+3))
                    &&(isCardonBoard(lNumber+4))  )
                return a; //straight built.

            //check for 5-A (5-1) straight
            else if (  (lNumber==1)
                    &&(isCardonBoard(lNumber+1))
                    &&(isCardonBoard(lNumber+2))
                    &&(isCardonBoard(lNumber+3))
                    &&(isCardonBoard(13))   );

            else a = false;


            return a;
        }
        /**
         * Needs both tests. checkWin tries this after the royal flush test, so it pays only the
         * other straight flushes.
         */
        boolean isStraightFlush() {

            boolean a;

            if (((isFlush()==true)) && ( (isStraight()==true)  )  )
                a = true; //straight flush
            else a = false;

            return a;
        }
        /**
         * Any rank counted three times. checkWin has already ruled out four of a kind and full
         * house by this point.
         */
        boolean isThreeOfAKind() {
            int[] cPairs = new int[14];
            for (int counter=0;counter<14;counter++) {
                cPairs[counter]=0;
            }

            boolean a = false;

            int s;
            for (int counter=0;counter<5;counter++) {
                s=cardBoard[counter].y;
                cPairs[s]++;
            }


            for (int counter=0;counter<14;counter++) {
                if (cPairs[counter]==3) {
                    a=true;
                    break;
                }
            }


            return a;
        }
        /**
         * Exactly two ranks counted twice. With five cards a third pair cannot occur.
         */
        boolean isTwoPairs()
        {
            int[] cPairs = new int[14];
            for (int counter=0;counter<14;counter++) {
                cPairs[counter]=0;
            }

            boolean a = false;

            int pairs=0;

            int s;
            for (int counter=0;counter<5;counter++) {
                s=cardBoard[counter].y;
                cPairs[s]++;
            }


            for (int counter=0;counter<14;counter++) {
                if (cPairs[counter]==2) {
                    pairs++;

                }
            }

            if (pairs==2)a=true;

            return a;
        }
        /**
         * True when any table card has this suit.
         */
        boolean isTypeonBoard(int type) {
            boolean a = false;

            for (int counter=0;counter<5;counter++) {
                if ((cardBoard[counter].x==type)) {
                    a=true;
                    break;
                }
            }


            return a;
        }
        public void pause() {
            synchronized (mSurfaceHolder) {




            }
        }
        /**
         * Does nothing while sound is off. index must be one of the keys 1 to 7 loaded in
         * InitializeSounds, since the map lookup is unboxed.
         */
        public void playSound(int index) {
            if(mSound) {
                AudioManager mgr = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                soundPool.play((Integer)soundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);

            }
        }
        /**
         * Rebuilds everything in the same order as the constructor and returns to the title state.
         */
        public void restoreState(Bundle savedState) {
            synchronized (mSurfaceHolder) {

                // Reloads the sprites at resource size. They stay unscaled, and emmett and the
                // rectangles keep their old values, until the next setSurfaceSize.
                InitializeGfx(mContext);
                InitializeDialogs(mContext);
                InitializeVars();
                // Frees the old pool before InitializeSounds builds a new one, so all sample IDs
                // come from the new pool.
                soundPool.release();
                InitializeSounds(mContext);

                preferences = mContext.getSharedPreferences("Highscore",Context.MODE_PRIVATE);


                for(int z= 0;z<10;z++)
                {
                    hiscorelisteasy_name[z]= preferences.getString("nameeasy" + z," ");
                    hiscorelisteasy_score[z]= (int)preferences.getLong("scoreeasy" + z,0);

                    hiscorelistmedium_name[z]= preferences.getString("namemedium" + z," ");
                    hiscorelistmedium_score[z]= (int)preferences.getLong("scoremedium" + z,0);

                    hiscorelisthard_name[z]= preferences.getString("namehard" + z," ");
                    hiscorelisthard_score[z]= (int)preferences.getLong("scorehard" + z,0);
                }


                mSound = preferences.getBoolean("Sound",true);

                gamestate=0;


            }
        }
        @Override
        public void run() {
            // Each pass draws and then updates while holding the holder lock. Touch and key
            // handlers therefore never see a frame halfway through.
            while (mRun) {
                Canvas c = null;
                try {
                    c = mSurfaceHolder.lockCanvas();
                    synchronized (mSurfaceHolder) {
                        doDraw(c);

                        if (gamestate>0) {
                            update();
                        }
                    }
                } finally {


                    // Posting in finally returns the locked canvas even when drawing or updating
                    // throws.
                    if (c != null) {
                        mSurfaceHolder.unlockCanvasAndPost(c);
                    }
                }
            }
        }
        /**
         * Returns the bundle unchanged and adds nothing to it.
         */
        public Bundle saveState(Bundle map) {
            synchronized (mSurfaceHolder) {
                return map;
            }
        }
        /**
         * Result sizes are truncated: 100x50 at scales 2.0 and 1.5 gives 200x75.
         */
        public Bitmap scaleBitmap(Bitmap srcBitmap,float xScale,float yScale){
            int newWidth = (int)(srcBitmap.getWidth()*xScale);
            int newHeight = (int)(srcBitmap.getHeight()*yScale);
            return Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, true);
        }
        /**
         * Rectangle centred on x and y, with the bitmap's size. An odd width loses a pixel: 101
         * wide gives a rectangle 100 wide.
         */
        Rect setRect(Bitmap a, int x, int y) {

            Rect r = new Rect();
            r.set(x - a.getWidth() / 2, y - a.getHeight() / 2, x + a.getWidth() / 2, y + a.getHeight() / 2);
            return r;

        }
        /**
         * run() reads this at the top of each pass, so false ends the loop after the current
         * frame.
         */
        public void setRunning(boolean b) {
            mRun = b;
        }
        /**
         * All layout is written for an 800x480 design. For example, a 1600x960 surface gives a
         * scale of 2.0 in both directions. The font sheet is forced to 400x490, which is the size
         * the glyph coordinates in initializeFonts are given in. Sprites are reloaded and scaled and
         * button rectangles rebuilt here, so no touch hit test works before the first call.
         */
        public void setSurfaceSize(int width, int height) {
            synchronized (mSurfaceHolder) {
                mCanvasWidth = width;
                mCanvasHeight = height;

                scaleX=((float)mCanvasWidth/800);
                scaleY=((float)mCanvasHeight/480);

                // Reloads the sprites at resource size, so the scaling below always starts from
                // the unscaled images.
                InitializeGfx(mContext);

                mFontImage = Bitmap.createScaledBitmap(mFontImage, 400,490,true);
                initializeFonts();

                mSpriteBackground=scaleBitmap(mSpriteBackground,scaleX,scaleY);
                mSpriteBackgroundMenu=scaleBitmap(mSpriteBackgroundMenu,scaleX,scaleY);
                // The menu panel is drawn at twice the design scale. hitMenu4 and showMenu4 both
                // use its scaled size.
                mSpriteMenuback=scaleBitmap(mSpriteMenuback,scaleX*2,scaleY*2);

                mSpriteButtonBetLine=scaleBitmap(mSpriteButtonBetLine,scaleX,scaleY);
                mSpriteButtonMenu=scaleBitmap(mSpriteButtonMenu,scaleX,scaleY);
                mSpriteButtonDraw=scaleBitmap(mSpriteButtonDraw,scaleX,scaleY);
                mSpriteHold=scaleBitmap(mSpriteHold,scaleX,scaleY);
                mSpriteWinback=scaleBitmap(mSpriteWinback,scaleX,scaleY);

                mSpriteFacebook=scaleBitmap(mSpriteFacebook,scaleX,scaleY);
                mSpriteTwitter=scaleBitmap(mSpriteTwitter,scaleX,scaleY);

                mSpriteCreditsFrameSmall=scaleBitmap(mSpriteCreditsFrameSmall,scaleX,scaleY);
                mSpriteCreditsFrameWide=scaleBitmap(mSpriteCreditsFrameWide,scaleX,scaleY);


                // Button and frame centres in design pixels: the bet and draw buttons at the
                // bottom corners and the menu button at the top left.
                rectButtonBetLine = setRect(mSpriteButtonBetLine,(int)(81*scaleX),(int)(430*scaleY));

                rectButtonMenu = setRect(mSpriteButtonMenu,(int)(78*scaleX),(int)(50*scaleY));

                rectButtonDraw = setRect(mSpriteButtonDraw,(int)(719*scaleX),(int)(430*scaleY));

                rectCreditsFrameSmall = setRect(mSpriteCreditsFrameSmall,(int)(200*scaleX),(int)(430*scaleY));

                rectCreditsFrameWide = setRect(mSpriteCreditsFrameWide,(int)(460*scaleX),(int)(430*scaleY));

                // Card sprites keep the design proportions after scaling. The card-row touch band
                // and the flip animation both use this scaled height.
                for(int i=0;i<mSpriteCard.length;i++) {
                    mSpriteCard[i]=scaleBitmap(mSpriteCard[i],scaleX,scaleY);
                }

            }
        }
        /**
         * Adds the payout for the hand at index, or sets the no-win label for -1. At bet 5 a royal
         * flush pays 250 * 16 = 4000 rather than 250 * 5.
         */
        void showWin(int index) {
            if (index!=-1) {

                labelWin=paytableString[index];
                if ((index==0 )&&(betLine==5) )credits = credits+ (paytableValue[index]*16);
                else credits = credits+ (paytableValue[index]*betLine);
            }
            else
            {
                labelWin = "No win!";
            }

        }
        /**
         * Makes 200 swaps between random indices 0 to 51; the same index twice is a no-op. Index
         * 52 is never touched. The top five cards are then dealt to the table, leaving cardCounter
         * at 5 for state 2 replacements.
         */
        void shuffleCards() {

            for(int i=0;i<200;i++) {
                swapCards(generator.nextInt(52),generator.nextInt(52));
            }
            cardCounter=0;
            for(int i=0;i<5;i++) {
                Log.w("shuffleCards","i:"+ i +" - cardDeck[i].x:"+ cardDeck[i].x +" - cardDeck[i].y:"+ cardDeck[i].y);
                cardBoard[i].x=cardDeck[i].x;
                cardBoard[i].y=cardDeck[i].y;
                cardCounter++;
            }

            labelText = "Tap cards to hold!";
        }
        /**
         * Sets every slot to suit 4 and rank 14. The sprite formula maps this to index 52, the
         * back.
         */
        void startGame() {

            for(int i=0;i<5;i++) {
                cardBoard[i].x=4;
                cardBoard[i].y=14;
            }

        }
        /**
         * Swaps both suit and rank between two deck slots. It logs a warning when either slot
         * holds a rank above 13.
         */
        void swapCards(int sCard1, int sCard2) {

            if ((cardDeck[sCard1].y>13)||(cardDeck[sCard2].y>13)) { Log.w("swapCards", "card1:"+cardDeck[sCard1].y+"- card2:"+cardDeck[sCard2].y); }
            int suit1 = cardDeck[sCard1].x;
            int rank1 = cardDeck[sCard1].y;
            cardDeck[sCard1].x=cardDeck[sCard2].x;
            cardDeck[sCard2].x=suit1;

            cardDeck[sCard1].y=cardDeck[sCard2].y;
            cardDeck[sCard2].y=rank1;
        }
        public void unpause() {
            synchronized (mSurfaceHolder) {
                // Setting the clock 100 ms ahead makes the first update after resuming subtract
                // 100 ms less than really passed. That amount can be negative, which moves
                // cardTimer back.
                mLastTime = System.currentTimeMillis() + 100;
            }
        }
    }

    private TextView mStatusText;
    /**
     * Shared with the inner thread for resources, strings, intents and preferences.
     */
    private Context mContext;
    private Random generator;
    private int addProvider;

    /** The thread that actually draws the animation */
    private PokerfeverThread thread;
    /**
     * The Thread currently running the loop. It is either the thread object itself or a wrapper
     * around it.
     */
    private Thread mLoop;

    public PokerfeverView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // register our interest in hearing about changes to our surface
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        //create random number of provider to start with
        generator = new Random();
        // Picks 0, 1 or 2.
        addProvider = generator.nextInt(3);

        // create thread only; it's started in surfaceCreated()
        thread = new PokerfeverThread(holder, context, new Handler() {
            @Override
            public void handleMessage(Message m) {

                int viz  = m.getData().getInt("viz");
            }
        });

        setFocusable(true); // make sure we get key events
    }

    /**
     * Fetches the animation thread corresponding to this PokerfeverView.
     */
    public PokerfeverThread getThread() {
        return thread;
    }

    /**
     * Standard override to get key-press events.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // A false return lets the system handle the key.
        return thread.doKeyDown(keyCode, msg);
    }

    /**
     * Standard override to get key-press events.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        return thread.doKeyUp(keyCode, msg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return thread.doTouchEvent(event);
    }

    /**
     * Standard window-focus override. Notice focus lost so we can pause on
     * focus lost. e.g. user switches to take a call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus)thread.pause();
    }
    public void setTextView(TextView textView){ mStatusText = textView; }

    public void setTextView(TextView textView,AdView ad){ mAd = ad; }

    /* Callback invoked when the surface dimensions change. */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Android calls this at least once after surfaceCreated, so the sprites are scaled and the
        // rectangles built before the first frame that can use them.
        thread.setSurfaceSize(width, height);
    }

    /*
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread can be started only once, so a surface created again runs the same game on a
        // new thread.
        thread.setRunning(true);
        // Whichever Thread runs, the game state stays in the one thread object, and only its run()
        // executes on the new Thread.
        mLoop = thread.getState() == Thread.State.NEW ? thread : new Thread(thread);
        mLoop.start();
    }

    /*
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched. WARNING: after this method returns, the Surface/Canvas must
     * never be touched again!
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // tell the thread to shut down, and wait for its last frame
        thread.setRunning(false);
        thread.pause();
        // Blocks until run() returns after its last frame, so the canvas is no longer locked once
        // this callback ends. An interrupt ends the wait early.
        try { mLoop.join(); } catch (InterruptedException e) { }

    }

}
