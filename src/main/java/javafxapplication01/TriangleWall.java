/*
 * Models a triangular wall mounted on a bumper. Its image sits horizontally centred with its
 * bottom middle on the bumper's vertical centre, and three Line2D segments p1→p2, p2→p3 and p3→p1
 * mirror the triangle for collision tests and debug drawing. Rotation flows from setRotation
 * through updatePoints, which recomputes the corners around pivotX/pivotY and copies them into
 * walls and debugLineList by index, so both lists must keep the same three-entry order. affect
 * decides whether a hit bounces the ball.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Behavior;
import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameStatus;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javafx.scene.paint.Color;
import javafx.scene.transform.Rotate;

import javafxapplication01.sfx.FireworksSFX;

public class TriangleWall extends AssignableBehavior{
    
    private Point2D.Double p1;
    private Point2D.Double p2;
    private Point2D.Double p3;
    
    public TriangleWall(Bumper bumper,UIBehaviorSlot slot,Color color){
        super(bumper,slot,"Images/TriangleWall.png",color);
        setRotation(getOriginalRotation());    
    }
    
    @Override
    protected void setInitialPosition() {
        imageView.setLayoutX(bumper.getX() + bumper.getWidth() / 2 - image.getWidth() / 2);
        // Subtracting the full image height puts the triangle's apex, the image's bottom middle,
        // on the bumper's centre line.
        imageView.setLayoutY(bumper.getY()+bumper.getHeight() / 2-image.getHeight());
    }

    @Override
    protected void setLine2DList() {
        // p1 and p2 are the top corners and p3 is the bottom-middle apex; updatePoints mutates
        // these same objects, so they must exist before any rotation.
        p1 = new Point2D.Double(imageView.getLayoutX(), imageView.getLayoutY());
        p2 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth(), imageView.getLayoutY());
        p3 = new Point2D.Double(imageView.getLayoutX()+imageView.getImage().getWidth()/2, imageView.getLayoutY()+imageView.getImage().getHeight());
        walls.add(new Line2D.Double(p1, p2));
        walls.add(new Line2D.Double(p2, p3));
        walls.add(new Line2D.Double(p3, p1));
        for (Line2D l : walls) {
            addDebugLine(l);
        }
    }
    //turning angles of segments are not the same, need to calculate each of their
    //start point and endpoint of the wall they belong
    @Override
    protected void updatePoints(double rotation) {
        // Example: at 180 degrees the angle is 0, so p1 = (pivotX - w/2, pivotY + h) and p2 =
        // (pivotX + w/2, pivotY + h), a base one image height below the apex; at 90 degrees sin is
        // 1 and cos is 0, so the base moves to x = pivotX + h.
        rotation = Math.toRadians(180-rotation);
        double distance = image.getHeight();
        //for the PointP1 and PointP2 are both translated by (pivotX,pivotY)
        double newX = distance * Math.sin(rotation) - image.getWidth()/2 * Math.cos(rotation) + pivotX;
        double newY = distance * Math.cos(rotation) + image.getWidth()/2 * Math.sin(rotation) + pivotY;
        p1.setLocation(newX, newY);

        newX = distance * Math.sin(rotation) + image.getWidth()/2 * Math.cos(rotation) + pivotX;
        newY = distance * Math.cos(rotation) - image.getWidth()/2 * Math.sin(rotation) + pivotY;   
        p2.setLocation(newX, newY);
        
        //PointP3 is the apex at the pivot
        distance =0;
        // With distance 0 the trig terms vanish, so p3 is exactly the pivot whatever the angle.
        newX = distance * Math.sin(rotation) + pivotX;
        newY = distance * Math.cos(rotation) + pivotY;
        p3.setLocation(newX, newY);
       

        walls.get(0).setLine(p1, p2);
        walls.get(1).setLine(p2, p3);
        walls.get(2).setLine(p3, p1);

        //Generate the info of debug lines
        for (int i = 0; i < walls.size(); i++) {
            Line2D l = walls.get(i);
            debugLineList.get(i).setStartX(l.getX1());
            debugLineList.get(i).setStartY(l.getY1());
            debugLineList.get(i).setEndX(l.getX2());
            debugLineList.get(i).setEndY(l.getY2());
        }
    }
    
    @Override
    protected void setRotation(double r) {
        double change = r - newRotation;
        newRotation =newRotation% 360 + change;
        // Only the change is appended, since transforms accumulate; rotating about (w/2, h) turns
        // the image around its apex, the point p3 stays on.
        imageView.getTransforms().add(new Rotate(change,image.getWidth()/2,image.getHeight()));
        updatePoints(r);
    }

    @Override
    public GameObjectAction affect(Collision collision) {
        // When the ball carries a blade, the hit calls setBladeToBall and destroys the bumper;
        // isDestroyed is then read again, so the return depends on its value after that.
        if(Ball.getSingletonBall().getIsBladeBall()&& isDestroyed == false){
            Ball.getSingletonBall().setBladeToBall();
            bumper.destroy();
        }
        if (isDestroyed == false) {
       // Returns true with a one-shot Behavior: step shows fireworks at the ball, tells the bumper
       // it was bumped, moves the ball to its calculated destination and clears the ball's
       // behavior so it runs once.
       return new GameObjectAction(true, new Behavior() {
            @Override
            public GameStatus step(com.oracle.stcurr.javafundamentalsengine.engine.Ball ball, Game game) {
                Level.sfxEngine.addSfx(new FireworksSFX(Level.sfxlayer,Level.game.getBall().getLocation(),25,7,15,Level.game.getBall().getDirection()));
                TriangleWall.this.bumper.bumpedByBall();
                Point2D destination = ball.calculateDestination();
                ball.setLocation(destination);
                ball.setBehavior(null);
                return GameStatus.RUNNING;
            }
            });
        }
        else
        return new GameObjectAction(false, null);
    }
}
