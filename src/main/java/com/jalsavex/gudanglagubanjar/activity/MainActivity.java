/*
 * Shows a searchable song list and streams the chosen song through a single MediaPlayer. Row taps
 * and the previous and next buttons check connectivity and the pendingTaps gate, move the
 * highlight with setCurrentIndex, then call playSong. playSong resets the player and prepares it
 * asynchronously, and onPlayerPrepared starts playback and a once-per-second elapsed-time loop. On
 * completion the next index is picked the same way, at random when shuffle is on, wrapping to 0 at
 * the end. onCreate must bind views and build the adapter before showSongList runs; with no
 * connection, a timer shows a retry link after five seconds that restarts the activity.
 */
package com.jalsavex.gudanglagubanjar.activity;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavex.gudanglagubanjar.adapter.SongAdapter;
import com.jalsavex.gudanglagubanjar.b.Song;
import com.jalsavex.gudanglagubanjar.c.AdsActivity;
import com.jalsavex.gudanglagubanjar.c.TimeFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Song list player screen. Playback, tap gating, shuffle and connectivity checks all run on the
 * main thread, and playlist is the one list that indexes, adapter positions and currentIndex refer
 * to.
 */
public class MainActivity extends AdsActivity {


    private TextView bufferingText ;
    private TextView tryAgainText ;
    private TextView titleText ;
    private TextView timeText ;
    private TextView spaceText ;
    private RecyclerView songRecycler ;
    private ImageView playButton ;
    private ImageView previousButton ;
    private ImageView nextButton ;
    private ImageView shuffleButton ;
    private ImageView volumeButton ;
    private ProgressBar loadingBar ;
    private ProgressBar mainLoader ;

    /**
     * Created once in onCreate and set to null in onDestroy after release, so the later player !=
     * null checks are false only after destroy.
     */
    private MediaPlayer player;
    /**
     * Draws playlist and keeps the selected position that setCurrentIndex moves; its filter serves
     * the search box.
     */
    private SongAdapter songAdapter ;
    /**
     * Working copy of the song list. showSongList refills it from songs. Every index used for
     * next, previous, shuffle and completion must stay within 0..size()-1.
     */
    private ArrayList<Song> playlist ;
    /**
     * Position in playlist of the highlighted or playing song; showSongList sets it back to 0 and
     * next, previous and completion step from it.
     */
    private int currentIndex ;
    // true until a song has been picked, so the play button starts with the first song
    private boolean playFromStart = true ;
    /**
     * Set by the first back press and cleared by a runnable 2000 ms later, so only a second press
     * inside that window leaves the screen.
     */
    boolean exitPending = false ;
    /**
     * Toggled only by the shuffle button and read by next, previous and completion to pick a
     * random index instead of stepping.
     */
    private boolean shuffleOn = false ;
    // counts taps that started loading a song; reset once the player is prepared or loading fails
    private int pendingTaps = 0 ;
    private SearchView searchView;

    /**
     * Last toast made by showToast; canShowToast checks it before another is shown.
     */
    private Toast currentToast = null ;
    // runs the elapsed time refresh; one loop at a time, stopped at destroy
    private final Handler handler = new Handler();
    /**
     * Set only by showRetryAfterDelay and cancelled in onDestroy so a pending retry task does not
     * fire after the screen is gone.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the layout is only set when running under the expected package name
        // When the package name differs, no layout is set. The findViewById calls that follow then
        // return null, and the dereferences below throw.
        if (remotePackage.equals(getPackageName())) {
            setContentView(com.jalsavex.gudanglagubanjar.R.layout.activity_main);
        }

        setupBannerAd();

        Toolbar topToolbar = findViewById(com.jalsavex.gudanglagubanjar.R.id.topToolbar);
        topToolbar.setTitle(com.jalsavex.gudanglagubanjar.R.string.app_name);
        setSupportActionBar(topToolbar);
        topToolbar.setNavigationIcon(com.jalsavex.gudanglagubanjar.R.drawable.ic_back);
        topToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the navigation icon makes the same ad call before finish as a
                // confirmed double back press.
                showResumeAd();
                finish();
            }
        });

        // Every setup step below dereferences these view fields, so binding must come first.
        bindViews();

        // This list goes to the adapter constructor and is later refilled in place by
        // showSongList, never reassigned.
        playlist = new ArrayList<>() ;
        songRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        songAdapter = new SongAdapter(getApplicationContext(), playlist, new SongAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Song item, int position) {
                if(!isOnline()){
                    showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.syncFailedInt));
                    return;
                }
                // Example: the first tap sets pendingTaps to 1, a second tap still passes because
                // 1 > 1 is false and raises it to 2, and a third tap before prepare finishes sees
                // 2 and only gets the please-wait toast.
                if(pendingTaps > 1){
                    showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.pleaseWait));
                    return ;
                }
                pendingTaps++;
                playFromStart = false;
                // The highlight moves before loading starts, so the row shows as selected while
                // the song buffers.
                setCurrentIndex(position);
                playSong(item);
            }
        });
        songRecycler.setAdapter(songAdapter);

        player = new MediaPlayer();

        // From Android N the player gets media/music audio attributes; older versions fall back to
        // the music stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayerPrepared(mp);
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(!isOnline()){
                    // Offline at the end of a song, playback does not advance: the loaders hide
                    // and the button goes back to the play icon. This toast is shown directly, so
                    // it bypasses canShowToast.
                    loadingBar.setVisibility(View.GONE);
                    bufferingText.setVisibility(View.GONE);
                    playButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), com.jalsavex.gudanglagubanjar.R.drawable.selector_play));
                    Toast.makeText(getApplicationContext(), getResources().getString(com.jalsavex.gudanglagubanjar.R.string.syncFailedInt), Toast.LENGTH_LONG).show();
                }else{
                    if(shuffleOn){
                        // nextInt throws IllegalArgumentException when playlist is empty. Shuffle
                        // may also pick the same index again, and it ignores any search filter.
                        int r = new Random().nextInt(playlist.size());
                        Song song = playlist.get(r);
                        setCurrentIndex(r);
                        playSong(song);
                    }else{
                        // Example: with 5 songs and currentIndex 4, 4 + 1 < 5 is false, so index 0
                        // plays next.
                        if(currentIndex +1 < playlist.size()){
                            Song song = playlist.get(currentIndex +1);
                            setCurrentIndex(currentIndex +1);
                            playSong(song);
                        }else{
                            Song song = playlist.get(0);
                            setCurrentIndex(0);
                            playSong(song);
                        }
                    }
                }
            }
        });

        setupPlayButton();

        setupPreviousButton();

        setupNextButton();

        // Each press flips the flag, swaps the icon between the plain and highlighted shuffle
        // drawables, and shows a short toast.
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(shuffleOn){
                    shuffleOn = false ;
                    Toast.makeText(getApplicationContext(), getResources().getString(com.jalsavex.gudanglagubanjar.R.string.shuffle_is_off), Toast.LENGTH_SHORT).show();
                    shuffleButton.setImageResource(com.jalsavex.gudanglagubanjar.R.drawable.ic_shuffle);
                }else{
                    shuffleOn = true ;
                    Toast.makeText(getApplicationContext(), getResources().getString(com.jalsavex.gudanglagubanjar.R.string.shuffle_is_on), Toast.LENGTH_SHORT).show();
                    shuffleButton.setImageResource(com.jalsavex.gudanglagubanjar.R.drawable.ic_shufflehov);
                }
            }
        });

        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each press. The seek bar runs from 0 to the music
                // stream's maximum, starts at the current volume, and each change sets the stream
                // volume with flags 0, so no system volume panel appears.
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(com.jalsavex.gudanglagubanjar.R.layout.dialog);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                SeekBar volumeControl = dialog.findViewById(com.jalsavex.gudanglagubanjar.R.id.seekBarVolume);
                final AudioManager audioManager = (AudioManager) MainActivity.this.getSystemService(Context.AUDIO_SERVICE);

                volumeControl.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                volumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar volumeControl, int progress, boolean fromUser) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    }
                    public void onStartTrackingTouch(SeekBar seekBar) {}
                    public void onStopTrackingTouch(SeekBar seekBar) {}
                });
                dialog.show();
            }
        });

        tryAgainText = findViewById(com.jalsavex.gudanglagubanjar.R.id.tryAgain);
        tryAgainText.setPaintFlags(tryAgainText.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry finishes this screen and starts it again with the same intent, so onCreate
                // runs anew and rechecks the connection.
                Intent intent = getIntent() ;
                finish();
                startActivity(intent);
            }
        });

        // The list is only filled when a connection exists at creation. Otherwise playlist stays
        // empty and only the retry path appears.
        if(isOnline()) {
            // The player bar and banner area are revealed only on this online path.
            Toolbar playerBar = findViewById(com.jalsavex.gudanglagubanjar.R.id.toolbar);
            playerBar.setVisibility(View.VISIBLE);
            RelativeLayout bannerArea = findViewById(com.jalsavex.gudanglagubanjar.R.id.sBan);
            bannerArea.setVisibility(View.VISIBLE);
            showSongList();
        }else{
            showRetryAfterDelay();
        }
    }

    /**
     * Looks up the playback, list and loader views; tryAgainText is bound separately in onCreate.
     */
    private void bindViews() {
        titleText = findViewById(com.jalsavex.gudanglagubanjar.R.id.tv_title);
        playButton = findViewById(com.jalsavex.gudanglagubanjar.R.id.iv_play);
        nextButton = findViewById(com.jalsavex.gudanglagubanjar.R.id.iv_next);
        previousButton = findViewById(com.jalsavex.gudanglagubanjar.R.id.iv_previous);
        loadingBar = findViewById(com.jalsavex.gudanglagubanjar.R.id.pb_loader);
        bufferingText = findViewById(com.jalsavex.gudanglagubanjar.R.id.tv_buffering);
        mainLoader = findViewById(com.jalsavex.gudanglagubanjar.R.id.pb_main_loader);
        songRecycler = findViewById(com.jalsavex.gudanglagubanjar.R.id.recycler);
        timeText = findViewById(com.jalsavex.gudanglagubanjar.R.id.tv_time);
        spaceText = findViewById(com.jalsavex.gudanglagubanjar.R.id.tv_space);
        shuffleButton = findViewById(com.jalsavex.gudanglagubanjar.R.id.iv_shuffle);
        volumeButton = findViewById(com.jalsavex.gudanglagubanjar.R.id.iv_volume);
    }

    /**
     * Resets playback position to 0 and copies songs into playlist. It needs songAdapter and
     * mainLoader to be created first, so it must run after bindViews and the adapter setup.
     */
    public void showSongList() {
        currentIndex = 0;
        playlist.clear();
        playlist.addAll(songs) ;
        // The selected position is set to 0 to match the reset currentIndex, so the first row is
        // highlighted before anything plays.
        songAdapter.refreshList();
        songAdapter.setSelectedPosition(0);
        mainLoader.setVisibility(View.GONE);
    }

    /**
     * Until prepare finishes, the title and elapsed time are hidden, the loader and buffering text
     * are shown, and the button shows the play icon.
     */
    private void playSong(Song item) {
        timeText.setVisibility(View.GONE);
        spaceText.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        bufferingText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        playButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, com.jalsavex.gudanglagubanjar.R.drawable.selector_play));
        titleText.setText(item.getTitle());
        // reset returns the player to idle, the only state in which MediaPlayer accepts
        // setDataSource, whatever the previous song was doing.
        player.reset();
        try {
            player.setDataSource(item.getUrl());
            // prepareAsync returns at once; playback continues in onPlayerPrepared through the
            // prepared listener set in onCreate.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed load clears the tap gate so the user can pick a song again.
            pendingTaps = 0 ;
            loadingBar.setVisibility(View.GONE);
            bufferingText.setVisibility(View.GONE);
            showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.syncFailed));
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        // If the player is already playing when prepare reports, it is stopped and reset, so
        // nothing plays and the gate is not cleared.
        if (mp.isPlaying()) {
            mp.stop();
            mp.reset();
        } else {
            // Clears the tap gate on a successful prepare.
            pendingTaps = 0 ;
            timeText.setVisibility(View.VISIBLE);
            spaceText.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            bufferingText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            mp.start();
            playButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, com.jalsavex.gudanglagubanjar.R.drawable.selector_pause));
            // Removing pending callbacks first cancels the previous song's time loop, so only one
            // loop posts at a time.
            handler.removeCallbacksAndMessages(null);
            // refreshes the elapsed time once per second
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeText.setText(TimeFormatter.formatDuration(player.getCurrentPosition()));
                    handler.postDelayed(this, 1000);
                }
            });
        }
    }


    /**
     * The previously selected row is redrawn before the selection changes and the new row after
     * it, so both rows update. Example: moving from 2 to 5 refreshes row 2, stores 5, selects 5,
     * then refreshes row 5.
     */
    private void setCurrentIndex(int adapterPosition) {
        songAdapter.refreshItem(songAdapter.getSelectedPosition());
        currentIndex = adapterPosition;
        songAdapter.setSelectedPosition(currentIndex);
        songAdapter.refreshItem(currentIndex);
    }

    private void setupPlayButton() {
        // When playing, a press only pauses and shows the play icon; the pending-tap gate applies
        // only when starting.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (player.isPlaying() && player != null) {
                    playButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, com.jalsavex.gudanglagubanjar.R.drawable.selector_play));
                    player.pause();
                } else {
                    if(!isOnline()) {
                        showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.syncFailedInt));
                        return;
                    }
                        // Same pending-tap limit as a row tap.
                        if(pendingTaps > 1){
                            showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.pleaseWait));
                            return ;
                        }
                        // The first press plays the top song. Later presses resume the prepared
                        // player without reloading, so only the first counts as a pending tap.
                        if (playFromStart) {
                            pendingTaps++;
                            playFromStart = false;
                            // Needs a non-empty playlist; a song already picked from the list sets
                            // playFromStart to false, so this path is skipped.
                            Song song = playlist.get(0);
                            setCurrentIndex(0);
                            playSong(song);
                        } else {
                            player.start();
                            playButton.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, com.jalsavex.gudanglagubanjar.R.drawable.selector_pause));
                        }
                }
            }
        });
    }

    private void setupPreviousButton() {
        // The tap is counted before the song is chosen; with shuffle on the index is random,
        // otherwise it steps back one.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!isOnline()){
                    showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.syncFailedInt));
                    return;
                }
                if(pendingTaps > 1){
                    showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.pleaseWait));
                    return ;
                }
                pendingTaps++;
                playFromStart = false;
                if (player != null) {
                    if(shuffleOn){
                        int r = new Random().nextInt(playlist.size());
                        Song song = playlist.get(r);
                        setCurrentIndex(r);
                        playSong(song);
                    }else{
                        if(currentIndex - 1 >= 0){
                            Song song = playlist.get(currentIndex -1);
                            setCurrentIndex(currentIndex -1);
                            playSong(song);
                        }else{
                            // Example: with 5 songs and currentIndex 0, 0 - 1 >= 0 is false, so
                            // index 4, the last song, plays.
                            setCurrentIndex(playlist.size() -1);
                            playSong(playlist.get(playlist.size() -1));
                        }
                    }
                }
            }
        });
    }

    private void setupNextButton() {
        // Mirrors the previous button: counted tap, random index under shuffle, otherwise one step
        // forward.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(!isOnline()){
                    showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.syncFailedInt));
                    return;
                }
                if(pendingTaps > 1){
                    showToast(getResources().getString(com.jalsavex.gudanglagubanjar.R.string.pleaseWait));
                    return ;
                }
                pendingTaps++;
                playFromStart = false;
                if (player != null) {
                    if(shuffleOn){
                        int r = new Random().nextInt(playlist.size());
                        Song song = playlist.get(r);
                        setCurrentIndex(r);
                        playSong(song);
                    }else{
                        if(currentIndex +1 < playlist.size()){
                            Song song = playlist.get(currentIndex +1);
                            setCurrentIndex(currentIndex +1);
                            playSong(song);
                        }else{
                            // Past the last song the index wraps to 0, as on completion.
                            setCurrentIndex(0);
                            playSong(playlist.get(0));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player is stopped only if playing, then released and set to null.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        // Dropping handler callbacks ends the time loop, whose runnable would otherwise call
        // getCurrentPosition on the now null player.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An expanded search box is collapsed first and consumes the press. searchView is set in
        // onCreateOptionsMenu, so that must have run.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        if(exitPending) {
            showResumeAd();
            super.onBackPressed();
        }else{
            exitPending = true ;
            Toast.makeText(getApplicationContext(), getResources().getString(com.jalsavex.gudanglagubanjar.R.string.clickBack), Toast.LENGTH_SHORT).show();
            // The handler is created on the main thread here, so the reset of exitPending runs
            // there after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    exitPending = false ;
                }
            }, 2000);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.jalsavex.gudanglagubanjar.R.menu.menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(com.jalsavex.gudanglagubanjar.R.id.action_search);
        // The search box is the menu item's action view, tied to this activity's searchable info
        // and allowed to stretch to the full toolbar width.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submit and every text change both filter the adapter, so results follow typing;
            // returning false leaves SearchView's default handling in place.
            @Override public boolean onQueryTextSubmit(String s) {
                songAdapter.getFilter().filter(s);
                return false;
            }
            @Override public boolean onQueryTextChange(String s) {
                songAdapter.getFilter().filter(s);
                return false;
            }
        });
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item is consumed here because its action view does the work.
        if (id == com.jalsavex.gudanglagubanjar.R.id.action_search) {
            return true;
        }

        if(id == com.jalsavex.gudanglagubanjar.R.id.ratethisapp){
            rateApp();
            return true ;
        }

        if (id == com.jalsavex.gudanglagubanjar.R.id.privacyapp) {
            openPrivacy();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it, the same intent is
     * retried with the store's web page.
     */
    private void rateApp(){
        String packageName = getPackageName();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        try {
            browserIntent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(browserIntent);
        }catch (ActivityNotFoundException e){
            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(browserIntent);
        }
    }

    public void openPrivacy() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }

    /**
     * Counts a connecting network as online; it is checked afresh on each tap, completion and at
     * creation.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Posts to the UI thread, so it can be called from any thread, and shows nothing while
     * canShowToast is false.
     */
    public void showToast(final String msg){
        if(canShowToast()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
                    currentToast.show();
                }
            });
        }
    }

    // avoids stacking a new toast while the previous one is still on screen
    boolean canShowToast(){
        // The previous toast's view is null for a text toast on newer platforms. When the toast is
        // still visible, the new message is dropped, not queued.
        return (currentToast == null || currentToast.getView() == null || currentToast.getView().getWindowVisibility() != View.VISIBLE);
    }

    /**
     * TimerTask runs on the Timer's own background thread, so the toast and view changes are
     * passed back through runOnUiThread. The task fires once, 5000 ms after scheduling.
     */
    public void showRetryAfterDelay() {

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), getResources().getString(com.jalsavex.gudanglagubanjar.R.string.syncFailedInt), Toast.LENGTH_LONG).show();
                        tryAgainText.setVisibility(View.VISIBLE);
                        mainLoader.setVisibility(View.GONE);
                    }
                });
            }
        };

        timer.schedule(task, 5000);
    }
}
