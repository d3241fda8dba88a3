/*
 * Blade behavior: a blade image standing out from its bumper, with a pulsing glow behind it and
 * four walls outlining it for collisions. setRotation turns blade and glow about the bumper center
 * and calls updatePoints, which recomputes the four corners with trigonometry and copies them into
 * the walls and debug lines. When the ball hits the blade, affect turns the ball into a blade ball
 * and bumps the bumper (unless this blade is destroyed), then carries the ball forward until it
 * leaves the outline. destroy fades both images out; undestroy fades them back and restarts the
 * glow pulse.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Behavior;
import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameStatus;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import javafx.animation.FadeTransition;
import javafx.animation.Interpolator;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.transform.Rotate;
import javafx.util.Duration;

public class Blade extends AssignableBehavior{
    /**
     * Blade corners, built in setLine2DList and moved in place by updatePoints, so the walls keep
     * reusing the same objects.
     */
    private Point2D.Double p1;
    private Point2D.Double p2;
    private Point2D.Double p3;
    private Point2D.Double p4;
    
    private Image bladeGlowImage = new Image(getClass().getResource("Images/BladeGlow.png").toExternalForm());
    private ImageView bladeGlowImageView = new ImageView(bladeGlowImage);
    private FadeTransition ft;
    
    public Blade(Bumper b, UIBehaviorSlot slot, Color c){
        super(b, slot, "Images/Blade.png", c);
        bladeGlowImageView.setPreserveRatio(true);
        bladeGlowImageView.setFitWidth(85);
        setGlowInitialPosition();
        // Applies the starting angle, which also replaces the initial wall points with the rotated
        // corners.
        setRotation(getOriginalRotation());
    }
 
    @Override
    protected void setInitialPosition(){
        imageView.setLayoutX(bumper.getX()+bumper.getWidth()/2-image.getWidth()/2);
        // The blade sits centered over the bumper with a 15 pixel gap below it.
        imageView.setLayoutY(bumper.getY()-image.getHeight() - 15);
    }
    private void setGlowInitialPosition(){
        bladeGlowImageView.setLayoutX(bumper.getX()+bumper.getWidth()/2-bladeGlowImageView.getFitWidth()/2);
        // For placement the glow uses its fit width as its height, 2 pixels above the bumper.
        bladeGlowImageView.setLayoutY(bumper.getY()-bladeGlowImageView.getFitWidth()-2);
        setTransitions();
    }
    
    @Override
    protected void setLine2DList(){
        // Initial corners come from the unrotated layout: top-left, top-right, top-middle and
        // bottom-middle. Walls and debug lines are added in this order, which updatePoints relies
        // on.
        p1 = new Point2D.Double(imageView.getLayoutX(), imageView.getLayoutY());
        p2 = new Point2D.Double(imageView.getLayoutX()+imageView.getImage().getWidth(), imageView.getLayoutY());
        p3 = new Point2D.Double(imageView.getLayoutX()+imageView.getImage().getWidth()/2, imageView.getLayoutY());
        p4 = new Point2D.Double(imageView.getLayoutX()+imageView.getImage().getWidth()/2, imageView.getLayoutY()+imageView.getImage().getHeight());
        
        walls.add(new Line2D.Double(p1, p2));
        walls.add(new Line2D.Double(p2, p3));
        walls.add(new Line2D.Double(p3, p4));
        walls.add(new Line2D.Double(p4, p1));
        for(Line2D l : walls){
            addDebugLine(l);
        }
    }
    
    @Override
    protected void updatePoints(double r){
        // With 180 − r, r = 0 points the blade straight up: sin is 0 and cos is −1, so the outer
        // corners land at pivotY − d and pivotX ± half the image width.
        r = Math.toRadians(180-r);
        
        // Distance from the bumper center to the blade's outer edge: half the bumper, the 15 pixel
        // gap, and the blade's height.
        double d = bumper.getHeight()/2 + image.getHeight() + 15;
        double x = d*Math.sin(r) - image.getWidth()/2*Math.cos(r) + pivotX;
        double y = d*Math.cos(r) + image.getWidth()/2*Math.sin(r) + pivotY;
        
        p1.setLocation(x, y);
        
        x = d*Math.sin(r) + image.getWidth()/2*Math.cos(r) + pivotX;
        y = d*Math.cos(r) - image.getWidth()/2*Math.sin(r) + pivotY;
        
        p2.setLocation(x, y);
        
        // Inner corners lie at the gap's edge, half the bumper height plus 15 from the center.
        d = bumper.getHeight()/2 + 15;
        x = d*Math.sin(r) + image.getWidth()/2*Math.cos(r) + pivotX;
        y = d*Math.cos(r) - image.getWidth()/2*Math.sin(r) + pivotY;
        
        p3.setLocation(x, y);
        
        x = d*Math.sin(r) - image.getWidth()/2*Math.cos(r) + pivotX;
        y = d*Math.cos(r) + image.getWidth()/2*Math.sin(r) + pivotY;
        
        p4.setLocation(x, y);
        
        walls.get(0).setLine(p1, p2);
        walls.get(1).setLine(p2, p3);
        walls.get(2).setLine(p3, p4);
        walls.get(3).setLine(p4, p1);
        
        // Wall i and debug line i were created together, so their indices match.
        for (int i = 0; i < walls.size(); i++){
            Line2D l = walls.get(i);
            debugLineList.get(i).setStartX(l.getX1());
            debugLineList.get(i).setStartY(l.getY1());
            debugLineList.get(i).setEndX(l.getX2());
            debugLineList.get(i).setEndY(l.getY2());
        }
    }
    
    @Override
    protected void setRotation(double r){
        double change = r-newRotation;
        
        //Drop full turns from newRotation, then apply the change
        newRotation = newRotation % 360;
        newRotation+=change;
        imageView.getTransforms().add(
            new Rotate(change, image.getWidth()/2, image.getHeight() + bumper.getHeight()/2 + 15));
        updatePoints(r);
        bladeGlowImageView.getTransforms().add(
           new Rotate(change, bladeGlowImageView.getFitWidth()/2, bladeGlowImageView.getFitWidth() + bumper.getHeight()/2 + 2));
        
    }
    
    private void setTransitions(){
        int duration = 2000;
        ft = new FadeTransition(Duration.millis(duration), bladeGlowImageView);        
        ft.setFromValue(0.75);
        ft.setToValue(0.25);
        ft.setCycleCount(FadeTransition.INDEFINITE);
        ft.setInterpolator(Interpolator.EASE_BOTH);
        // Pulses between 0.75 and 0.25 opacity every 2 s, back and forth without end.
        ft.setAutoReverse(true);
        ft.play();
    }
    
    
    @Override
    public void drawNewBehavior(WheelEnum e){
        super.drawNewBehavior(e);
        // The glow goes in at the same index, ahead of the blade just inserted, so it draws
        // beneath the blade.
        JavaPuzzleBall.root.getChildren().add(Level.getBackgroundImagesIndex(), bladeGlowImageView);
    }
    @Override
    public void undrawBehavior(){        
        super.undrawBehavior();
        JavaPuzzleBall.root.getChildren().remove(bladeGlowImageView);
    }
    
    @Override
    public void destroy(){
        // Turns the endless pulse into a single 0.2 s fade from 0.75 to zero.
        super.destroy();
        ft.stop();
        ft.setDuration(Duration.seconds(0.2));
        ft.setToValue(0.0);
        ft.setAutoReverse(false);
        ft.setCycleCount(1);
        ft.play();
    }
    
    @Override
    public void undestroy(){
        if (isDestroyed){
        // setTransitions builds a new pulse, replacing the one stopped in destroy.
        super.undestroy();
        setTransitions();
        }
    }
    
    @Override
    public GameObjectAction affect(Collision clsn) {
        return new GameObjectAction(false, new Behavior() {
            @Override
            public GameStatus step(com.oracle.stcurr.javafundamentalsengine.engine.Ball ball, Game game){
                // Only a live blade converts a plain ball, and the bumper reacts only on that
                // conversion.
                if (!Ball.getSingletonBall().getIsBladeBall() && !isDestroyed){
                    Ball.getSingletonBall().setBallToBlade();
                    bumper.bumpedByBall();
                }
                
                // While inside, the ball keeps moving along its own heading each step.
                Point2D destination = ball.calculateDestination();
                ball.setLocation(destination);
                // clear the behavior if the ball is outside of the blade
                Path2D.Double outline = new Path2D.Double();
                walls.forEach((l) -> outline.append(l, true));
                // The outline is rebuilt from the current walls; once the ball is outside it,
                // clearing the behavior ends this handling.
                if (!outline.contains(ball.getLocation())) {
                    ball.setBehavior(null);
                }
                return GameStatus.RUNNING;
            }
        });
    }
    
}
