/*
 * Provides the single Play/Stop toggle that starts and halts a level run. Its images, view, label
 * and playing flag are static, so the static play, stop and togglePlay methods act on the most
 * recently constructed button and need a constructor call first. play swaps to the stop image,
 * hands Level.game to Level.runner, resets the ball and sends unplaced behaviour icons back to
 * start. stop reverses this: it passes null to the runner, puts the ball back at its start
 * position and direction, and restores every wheel's bumpers and every lambda collectable. Mouse
 * release on the button or Space/Enter on the main scene toggles between the two.
 */
package javafxapplication01;

import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class UIPlayButton {
    
    private double width;
    private double height;
    /**
     * Static, so each new UIPlayButton overwrites these and any earlier instance's handlers then
     * act on the new view and label.
     */
    private static Image playImage;
    private static Image stopImage;
    private static ImageView imageView;
    private static Text buttonLabel;
    /**
     * The single run state read by getIsPlaying; stop does nothing unless it is true.
     */
    private static boolean isPlaying = false;
    
    
    public UIPlayButton(double x, double y) {
        
        // Both images load here so play and stop can swap the view's image without reloading.
        playImage = new Image(getClass().getResource("Images/PlayButton.png").toExternalForm());
        stopImage = new Image(getClass().getResource("Images/StopButton.png").toExternalForm());
        
        width = 100;
        // Width is fixed at 100 and height follows the play image's aspect ratio, e.g. a 200x80
        // image gives 100 * 80 / 200 = 40.
        height = (width * playImage.getHeight()/ playImage.getWidth() );

        imageView = new ImageView(playImage);
        imageView.setPreserveRatio(true);
        imageView.setFitWidth(width);
        imageView.setX(x);
        imageView.setY(y);
        
        // Must follow the image view setup, since the label copies its X and Y and uses height,
        // and must precede interactions, which attaches handlers to the label.
        setLabel();
        
        
        interactions();
    } 
    
    public ImageView getImageView() {
        return imageView;
    }
    
    public Text getLabel() {
        return buttonLabel;
    }
    
    public static boolean getIsPlaying(){
        return isPlaying;
    }
    
    private void setLabel() {
        buttonLabel = new Text();
        int fontSize = 20;
        buttonLabel.setFont(Font.font("Default", FontWeight.BOLD, fontSize));
        buttonLabel.setX(imageView.getX());
        buttonLabel.setY(imageView.getY() + height/2);
        buttonLabel.setWrappingWidth(width);
        buttonLabel.setTextAlignment(TextAlignment.CENTER);
        buttonLabel.setTextOrigin(VPos.CENTER);
        buttonLabel.setText("    Play");
    }
    
    /**
     * Guarded by isPlaying, so calling it while stopped does not touch the ball, bumpers or
     * collectables.
     */
    public static void stop() {
        if (isPlaying) {
            isPlaying = false;
            
            imageView.setImage(playImage);
            buttonLabel.setText("    Play");
        
            // Passing null to the runner is the counterpart of play passing Level.game.
            Level.runner.run(null);
        
            // The ball is moved back to its start position and direction before it is destroyed.
            Level.game.getBall().setLocation(Ball.getSingletonBall().getStartPosition());
            Level.game.getBall().setDirection(Ball.getSingletonBall().getStartDirection());
            
            Ball.getSingletonBall().destroy();

                
            // For every wheel, calls Bumper.rotateAll with 0 on its bumpers, then clears each
            // bumper's midgame and target rotation, its outer-radius state and its destroyed
            // state.
            for (UIWheel wheel : UIWheel.getWheelList()) {
                Bumper.rotateAll(wheel.getWheelEnum().getBumperList(), 0, wheel.getWheelEnum().getBumperEnum());
                for(Bumper b : wheel.getWheelEnum().getBumperList()){
                    b.resetMidgameRotation();
                    b.resetTargetRotation();
                    b.ballLeavesOuterRadius();
                    b.undestroy();
                }
            }

            // Every lambda collectable is restored so the next run starts with all of them
            // present.
            for (LambdaCollectable lc : LambdaCollectable.getObjectList()) {
                lc.undestroy();
            }
        }
    }
    
    /**
     * Returns without changing anything while the win screen is showing; otherwise it runs even if
     * already playing, as it does not check isPlaying.
     */
    public static void play() {
        if(WinScreen.getIsWinScreen()) return; // Don't play if winning
        isPlaying = true;
            
        imageView.setImage(stopImage);
        buttonLabel.setText("    Stop");
        
        // Starts the run with the current Level.game; stop passes null in its place.
        Level.runner.run(Level.game); 
        
        Ball.getSingletonBall().getImageView().toFront();
        // Brings the ball's view above other nodes, then resets the ball with 0.
        Ball.getSingletonBall().resetBall(0);
            
        // Only icons with no assigned slot whose view has zero translation in both X and Y are
        // sent back to their start position.
        for (UIBehaviorIcon bi : UIBehaviorIcon.getIconList()) {
            if(bi.getAssignedSlot() == null && bi.getImageView().getTranslateX() == 0 && bi.getImageView().getTranslateY() == 0) {
                    bi.returnToStartPosition();
            }
        }
    }
    
    /**
     * The one entry point for both mouse and keyboard input; it chooses stop or play from
     * isPlaying.
     */
    public static void togglePlay() {
        if (isPlaying) {
            stop();
        }
        else {
            play();
        }
    }
    
     public static void pressedHighlight() {
        DropShadow dropShadow  =  new DropShadow();
         dropShadow.setRadius(30.0);
         dropShadow.setColor(Color.rgb(255, 253, 153));
        imageView.setEffect(dropShadow);
    }
    
    private void highlight() {
        DropShadow dropShadow  =  new DropShadow();
        dropShadow.setRadius(15.0);
        dropShadow.setColor(Color.rgb(255, 253, 153));
        imageView.setEffect(dropShadow);
    }
    
    public static void unhighlight() {
        imageView.setEffect(null);
    }
    
    protected void interactions() {
        imageView.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                unhighlight();
            }
        });
        buttonLabel.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                unhighlight();
            }
        });
        
        imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                highlight();
            }
        });
        buttonLabel.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                highlight();
            }
        });
        
        imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                pressedHighlight();
            }
        });
        buttonLabel.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                pressedHighlight();
            }
        });
        
        // Registers on the primary stage's scene, replacing any key-pressed handler previously set
        // on that scene through this property; Space or Enter only shows the pressed glow here.
        JavaPuzzleBall.getPrimaryStage().getScene().setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override public void handle(KeyEvent t){
                if (t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER)) {
                    pressedHighlight();
                }
            }
        });
        

        
        // Uses the same strict rectangle test as UIButton: a release inside toggles play and
        // restores the hover glow, and a release outside only clears the glow.
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                if (me.getX() > imageView.getX() && me.getX() < imageView.getX() + width &&
                        me.getY() > imageView.getY() && me.getY() < imageView.getY() + height) {
                    togglePlay();
                    highlight();
                }
                else {
                    unhighlight();
                }
            }
        });
        buttonLabel.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override public void handle(MouseEvent me) {
                if (me.getX() > imageView.getX() && me.getX() < imageView.getX() + width &&
                        me.getY() > imageView.getY() && me.getY() < imageView.getY() + height) {
                    togglePlay();
                    highlight();
                }
                else {
                    unhighlight();
                }
            }
        });
        
        // The toggle happens on key release, after the press handler has shown the glow; this also
        // replaces any key-released handler already set on the scene.
        JavaPuzzleBall.getPrimaryStage().getScene().setOnKeyReleased(new EventHandler<KeyEvent>() {
            @Override public void handle(KeyEvent t){
                if (t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER)) {
                    togglePlay();
                    unhighlight();
                }
            }
        });
    }
}
