/*
 * Controls the single on-screen ball. It mirrors the engine ball's start location and direction,
 * switches between a plain ball and a spinning blade look, and shows a pulsing arrow for the start
 * direction. A private constructor and static getSingletonBall keep one instance; removeBall
 * clears it, so the next getSingletonBall call with coordinates builds a new one. On lambda levels
 * the ball starts as a blade, hovering slows the engine ball, and presses redirect it through
 * changeDirection. destroy fades the ball out, and when that fade ends, resetBall fades it back in
 * at the start position and restores the indicator and its frame timer.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.awt.geom.Point2D;

import javafx.animation.AnimationTimer;
import javafx.animation.FadeTransition;
import javafx.animation.FadeTransitionBuilder;
import javafx.animation.Interpolator;
import javafx.animation.RotateTransition;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.transform.Rotate;
import javafx.util.Duration;

public final class Ball extends ClickableObject{
    /**
     * Click sound, played on presses and in changeDirection.
     */
    private AudioClip tone = new AudioClip(getClass().getResource("Audio/Note4.wav").toString());
    
    private Image imagePressed = new Image(getClass().getResourceAsStream("Images/BallPressed.png"));
    private Image imageBladeBall = new Image(getClass().getResourceAsStream("Images/BladeBall.png"));
    private Image imageBladeBallPressed = new Image(getClass().getResourceAsStream("Images/BladeBallPressed.png"));
    
    private final Image indicator01Image = new Image(getClass().getResourceAsStream("Images/Indicator01.png"));
    private final Image indicator02Image = new Image(getClass().getResourceAsStream("Images/Indicator02.png"));
    private final Image indicator03Image = new Image(getClass().getResourceAsStream("Images/Indicator03.png"));
    /**
     * Arrow shown above the ball; the timer from setAnimationTimer cycles it through the three
     * indicator images.
     */
    private ImageView indicatorImageView = new ImageView(indicator01Image);
    
    private AnimationTimer timer;
    /**
     * Frame counter for the indicator. It runs from 1 up to 3 × animationSpeed + 1 and then wraps
     * to 1.
     */
    private int animationFrame = 1;
    private static final int animationSpeed = 20;
    
    private boolean isBladeBall = false;
    private RotateTransition rt;
    
    private final Point2D.Double startPosition; 
    private final Direction startDirection;
    
    /**
     * Engine start speed: 2.25 on lambda levels and 2.5 otherwise, chosen by getStartVelocity.
     */
    private static final double lambdaStartVelocity = 2.25;
    private static final double startVelocity = 2.5;
    
    /**
     * The one instance. It is null until getSingletonBall(x, y, d) first runs, and again after
     * removeBall.
     */
    private static Ball ball;
    
    public final static double WIDTH = 25;
    private FadeTransition fadeTransition;
    /**
     * True from destroy until resetBall. The fade-out's finish handler checks it so the reset is
     * skipped if one has already happened.
     */
    private boolean isDestroyed = false;

    private Ball(double x, double y, Direction d) {
        // x and y are the ball's center; subtracting WIDTH/2 = 12.5 gives the top-left corner the
        // base class expects.
        super(WIDTH, x-WIDTH/2, y-WIDTH/2, "Images/Ball.png");

        startPosition = new Point2D.Double(x, y);
        startDirection = d;
        
        // The engine's ball starts at the same center and direction, so both agree from the first
        // frame.
        Level.game.getBall().setLocation(startPosition);
        Level.game.getBall().setDirection(startDirection);
        
        // One full counter-clockwise turn every 1.1 s, repeating at constant speed; it runs only
        // while the ball is a blade.
        rt = new RotateTransition(Duration.millis(1100), imageView);
        rt.setFromAngle(0);
        rt.setToAngle(-360);
        rt.setCycleCount(RotateTransition.INDEFINITE);
        rt.setInterpolator(Interpolator.LINEAR);
        
        if (Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)){
            setBallToBlade();
            // Re-centers on the same center point, because blade mode positions the view with
            // different offsets.
            setPosition(getPosition());
            indicatorImageView.setLayoutX(centerX-indicator01Image.getWidth()/2);
            indicatorImageView.setLayoutY(getY()-indicator01Image.getHeight());
            // The arrow sits just above the ball and rotates about a point below its own image.
            // Because the blade is drawn 1.5 times wider, that pivot drops by 1.5 times half the
            // ball height, plus 3.
            indicatorImageView.getTransforms().add(new Rotate(getIndicatorDirection(), 
                    indicator01Image.getWidth()/2, 
                    indicator01Image.getHeight()+1.5*getHeight()/2+3));
        } else {
            indicatorImageView.setLayoutX(centerX-indicator01Image.getWidth()/2);
            indicatorImageView.setLayoutY(getY()-indicator01Image.getHeight());
            // The pivot is at the arrow's horizontal center and its height plus half the ball
            // height down, which is the ball's center given the layout just above.
            indicatorImageView.getTransforms().add(new Rotate(getIndicatorDirection(), 
                    indicator01Image.getWidth()/2, 
                    indicator01Image.getHeight()+getHeight()/2));
        }
        
        setAnimationTimer();
        interactions();
    }
    public static Ball getSingletonBall(double x, double y, Direction d){
        // Later calls return the existing ball and ignore their arguments.
        if (ball == null){
            ball = new Ball(x, y, d);
        }
        return ball;
    }
    public static Ball getSingletonBall(){
        return ball;
    }
    
    public static void removeBall(){
        ball = null;
    }
    
    public boolean getIsBladeBall(){
        return this.isBladeBall;
    }
    public Point2D.Double getStartPosition(){
        return this.startPosition;
    }
    public Point2D.Double getPosition(){
        // Center of the ball, from its top-left corner and size.
        return new Point2D.Double(getX()+getWidth()/2, getY()+getHeight()/2);
    }
    public void setPosition(Point2D pd){
        // pd is a center point. Plain mode offsets it by half the ball size; blade mode offsets it
        // by half the image size with fixed 3 and 1 pixel nudges.
        if (!isBladeBall){
            imageView.setX(pd.getX()-getWidth()/2);
            imageView.setY(pd.getY()-getHeight()/2);
        } else if (isBladeBall){
            imageView.setX(pd.getX()-image.getWidth()/2+3);
            imageView.setY(pd.getY()-image.getHeight()/2+1);
        }
    }
    
    public Direction getStartDirection(){
        return this.startDirection;
    }
    
    public static double getStartVelocity(){
        if (Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)){
            return lambdaStartVelocity;
        }
        return startVelocity;
    }
    
    public ImageView getIndicator(){
        return this.indicatorImageView;
    }
    
    private int getIndicatorDirection(){
        // Maps the eight compass directions to clockwise screen degrees from north. For example,
        // NE gives 45 and W gives 270; anything else gives 0.
        switch(startDirection){
            case N:
                return 0;
            case NE:
                return 45;
            case E:
                return 90;
            case SE:
                return 135;
            case S:
                return 180;
            case SW:
                return 225;
            case W:
                return 270;
            case NW:
                return 315;
            default:
                return 0;
        }
    }
    
    public void setBallToBlade(){
        // The flag guard keeps repeated calls from restarting the spin or resizing again. The
        // blade is drawn 1.5 times wide, which is 37.5 pixels for WIDTH 25.
        if (!isBladeBall){
            imageView.setImage(imageBladeBall);
            imageView.setFitWidth(width*1.5);
            rt.play();
            isBladeBall = true;
        }
    }
    public void setBladeToBall(){
        if (isBladeBall){
            imageView.setImage(image);
            imageView.setFitWidth(width);

            // Pausing rather than stopping keeps the spin angle, and a later play continues from
            // it.
            rt.pause();
            isBladeBall = false;
        }
    }
    
    public void destroy(){
        // The fade-out takes 0.4 s. When it finishes and no reset has happened meanwhile, the
        // handler brings the ball back with a 0.2 s fade-in and restarts the indicator.
        fadeTransition = FadeTransitionBuilder.create()
                .duration(Duration.seconds(0.4))
                .node(imageView)
                .fromValue(1.0)
                .toValue(0.0)
                .build();
        fadeTransition.playFromStart();
        isDestroyed = true;
        
        fadeTransition.setOnFinished(new EventHandler<ActionEvent>(){
            @Override
            public void handle(ActionEvent eh){
                if (isDestroyed){
                    resetBall(0.2);
                    setIndicatorVisible(true);
                    timer.start();
                }
            }
        });
    }
    
    public void resetBall(double duration){
        // Stopping the running fade keeps a pending fade-out from finishing, so its handler does
        // not reset the ball a second time.
        if (fadeTransition != null){
            fadeTransition.stop();
        }
        // No start value is set, so the fade goes from the current opacity up to full.
        fadeTransition = FadeTransitionBuilder.create()
                .duration(Duration.seconds(duration))
                .node(imageView)
                .toValue(1.0)
                .build();
        // A zero duration means an instant reset: the fade is cut to one millisecond, and the
        // indicator is hidden and its timer stopped.
        if (duration == 0.0){
            fadeTransition.setDuration(Duration.ONE);
            setIndicatorVisible(false);
            timer.stop();
        }
        
        // Lambda levels keep the blade; other levels go back to the plain ball.
        if (!Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)){
            setBladeToBall();
        } 
        
        setPosition(startPosition);
        fadeTransition.playFromStart();
        isDestroyed = false;
    }
    
    private void setIndicatorVisible(boolean b){
        indicatorImageView.setVisible(b);
    }
    private void setAnimationTimer(){
        // Called every frame. With animationSpeed 20, frames 1–20 show the first arrow image,
        // 21–40 the second and 41–60 the third; frame 61 shows the first again and resets the
        // counter to 1.
        timer = new AnimationTimer(){
            @Override
            public void handle(long l){
                if (animationFrame <= 1 * animationSpeed) {
                    indicatorImageView.setImage(indicator01Image);
                    animationFrame += 1;
                } else if (animationFrame <= 2 * animationSpeed) {
                    indicatorImageView.setImage(indicator02Image);
                    animationFrame += 1;
                } else if (animationFrame <= 3 * animationSpeed) {
                    indicatorImageView.setImage(indicator03Image);
                    animationFrame += 1;
                } else if (animationFrame <= 4 * animationSpeed) {
                    indicatorImageView.setImage(indicator01Image);
                    animationFrame = 1;
                }
            }
        };
        timer.start();
    }
    
    public void changeDirection(){
        tone.play();
        imageView.setImage(imageBladeBallPressed);
        // Redirects only when the direction picker exists and play is running; otherwise only the
        // sound and the pressed image change.
        if (LambdaDirectionUI.getSingletonLambdaDirectionUI() != null
                && UIPlayButton.getIsPlaying()){
            Level.game.getBall().setDirection(LambdaDirectionUI.getLambdaDirection()); 
        }
    }
    public void unclickLambdaBlade(){
        imageView.setImage(imageBladeBall);
    }
    
    @Override
    public void interactions(){
        imageView.setOnMouseEntered(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){
                highlight();
                if (Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)){
                    // On lambda levels, hovering slows the engine ball to three quarters of start
                    // speed (0.75 × 2.25 = 1.6875), and leaving restores it.
                    Level.game.getBall().setSpeed(0.75 * getStartVelocity());
                }
                    
            }
        });
        imageView.setOnMouseExited(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){
                unhighlight();
                if (Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)){
                    Level.game.getBall().setSpeed(getStartVelocity());
                }
            }
        });
        imageView.setOnMousePressed(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){
                
                // A plain ball plays the sound and shows the pressed image; a blade calls
                // changeDirection, which also plays the sound.
                if (!isBladeBall){
                    tone.play();
                    imageView.setImage(imagePressed);
                } 
                else if (isBladeBall) {
                    changeDirection();
                }
                // A press also highlights the goal when one exists.
                if (Goal.getSingletonGoal() != null){
                    tone.play();
                    Goal.getSingletonGoal().pressedHighlight();
                }
                if (!Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL) && !UIPlayButton.getIsPlaying()){
                    Goal.getSingletonGoal().tooltipDeflect();
                }
            }
        });
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){
                // Restores the unpressed image for the current mode, then clears the goal
                // highlight and tooltip set on press.
                if (!isBladeBall){
                    imageView.setImage(image);
                } else if (isBladeBall){
                    imageView.setImage(imageBladeBall);
                }
                if (Goal.getSingletonGoal() != null) Goal.getSingletonGoal().unhighlight();
                if (!Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)) Goal.getSingletonGoal().tooltipCancel();
            }
        });
    }
}
