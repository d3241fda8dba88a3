/*
 * Plays a looping, muted tutorial clip in a fixed-size pane added to the scene root. The player is
 * held in a static field, so each new Video replaces it, getMediaPlayer exposes it and
 * clearMediaPlayer disposes of it. play and stop need that field to still be set.
 */
package javafxapplication01;

import javafx.scene.layout.Region;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.util.Duration;

public class Video {
    private static final String MEDIA_PATH = "Videos/Tutorial00.mp4";
    private static MediaPlayer mediaPlayer;
    //dimensions of video
    static final double mediaWidth=800;
    static final double mediaHeight=450;
    //position of video
    static final int xPosition =30;
    static final int yPosition =240;
    
    //-----------------------------------------------------------
    //Constructor
    //----------------------------------------------------------
    //Give stop time in seconds
    public Video(double duration){
        mediaPlayer = new MediaPlayer(new Media(this.getClass().getResource(MEDIA_PATH).toString()));
        //panel to show video
        PlayerPane playerPane = new PlayerPane(mediaPlayer);
        // Setting the min, preferred and max sizes to the same values keeps the pane at exactly
        // the video size.
        playerPane.setMinSize(mediaWidth,mediaHeight);
        playerPane.setPrefSize(mediaWidth,mediaHeight);
        playerPane.setMaxSize(mediaWidth,mediaHeight);
        JavaPuzzleBall.root.getChildren().add(playerPane);
        //Start playing video
        mediaPlayer.setAutoPlay(true);
        // PlayerPane sets an indefinite cycle count, so each cycle ends here and starts over, and
        // only the first duration seconds loop.
        mediaPlayer.setStopTime(Duration.seconds(duration));
        mediaPlayer.setMute(true);
    }

    //Play video
    public void play(){
        // Only a paused, stopped or ready player is started; any other status, such as playing or
        // still loading, is left as it is.
        MediaPlayer.Status status = mediaPlayer.getStatus();
        //if media is just now being loaded, don't start playing
        if (status  ==  MediaPlayer.Status.UNKNOWN  ||  status  ==  MediaPlayer.Status.HALTED)
        {  
            return;
        }
        //if media is paused, stopped or ready, start playing
        if ( status  ==  MediaPlayer.Status.PAUSED 
         ||  status  ==  MediaPlayer.Status.STOPPED
         ||  status  ==  MediaPlayer.Status.READY)
        {   
           mediaPlayer.play();
        }
        
    }
    
    public void stop(){
        mediaPlayer.stop();
    }
    
    public static MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }
    
    public static void clearMediaPlayer(){
        // After this, getMediaPlayer returns null until another Video is built.
        mediaPlayer.dispose();
        mediaPlayer=null;
    }
    
    //appearance
    static class PlayerPane extends Region {
        
        private MediaView mediaView;
        private final boolean repeat = true;
        
        
        protected void layoutChildren() {
            // On each layout pass the view is moved to the fixed offset and fitted to the fixed
            // video size.
            mediaView.relocate(xPosition,yPosition);
            mediaView.setFitWidth(mediaWidth);
            mediaView.setFitHeight(mediaHeight);
        }

        public PlayerPane(MediaPlayer mp){
            setId("player-pane");
            mediaView = new MediaView(mp);
            mp.setCycleCount(repeat ? MediaPlayer.INDEFINITE : 1);
            this.getChildren().addAll(mediaView);
        }
    }
}
