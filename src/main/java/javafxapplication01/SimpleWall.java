package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Behavior;
import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameStatus;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javafx.scene.paint.Color;

import javafxapplication01.sfx.FireworksSFX;

public class SimpleWall extends AssignableBehavior{
    
    
    private Point2D.Double p1;
    private Point2D.Double p2;
    //points used to create intermediate wall
    private Point2D.Double p3;
    private Point2D.Double p4;
    
    public SimpleWall(Bumper bumper,UIBehaviorSlot slot,Color color){
        super(bumper,slot,"Images/SimpleWall.png",color);
        setRotation(getOriginalRotation());    
    }
    
    @Override
    protected void setInitialPosition() {
        imageView.setLayoutX(bumper.getX() + bumper.getWidth() / 2 - image.getWidth() / 2);
        imageView.setLayoutY(bumper.getY()-image.getHeight()+2);
    }

    @Override
    protected void setLine2DList() {
        p1 = new Point2D.Double(imageView.getLayoutX(), imageView.getLayoutY());
        p2 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth(), imageView.getLayoutY());
        p3 = new Point2D.Double(imageView.getLayoutX()+imageView.getImage().getWidth()/2, imageView.getLayoutY());
        p4 = new Point2D.Double(imageView.getLayoutX()+imageView.getImage().getWidth()/2, imageView.getLayoutY()+imageView.getImage().getHeight());
        
        walls.add(new Line2D.Double(p1, p2));
        walls.add(new Line2D.Double(p3, p4));
        for (Line2D l : walls) {
            addDebugLine(l);
        }
    }
    //turning angles of segments are not the same, need to calculate each of their
    //start point and endpoint of the wall they belong
    @Override
    protected void updatePoints(double rotation) {
        // The angle is measured from 180 degrees so that sin gives the x offset and cos the y
        // offset from the pivot; at rotation 180 the offsets are (0, distance), pointing straight
        // down the screen.
        rotation = Math.toRadians(180-rotation);
        // Distance from the pivot to the top bar: half the bumper width plus the image height,
        // pulled in by 6 pixels.
        double distance = bumper.getWidth() / 2 + image.getHeight()-6;
        //for the PointP1 and PointP2 are both translated by (pivotX,pivotY)
        double newX = distance * Math.sin(rotation) - image.getWidth()/3 * Math.cos(rotation) + pivotX;
        double newY = distance * Math.cos(rotation) + image.getWidth()/3 * Math.sin(rotation) + pivotY;
        p1.setLocation(newX, newY);

        newX = distance * Math.sin(rotation) + image.getWidth()/3 * Math.cos(rotation) + pivotX;
        newY = distance * Math.cos(rotation) - image.getWidth()/3 * Math.sin(rotation) + pivotY;   
        p2.setLocation(newX, newY);
        
        //define PointP3 and PointP4 that will be used to construct intermidiate wall 
        newX = distance * Math.sin(rotation) + pivotX;
        newY = distance * Math.cos(rotation) + pivotY;
        p3.setLocation(newX, newY);
        
        // The stem's inner end stops 4 pixels short of the bumper's half width instead of reaching
        // the pivot.
        distance = bumper.getWidth() / 2-4;
        newX = distance * Math.sin(rotation) + pivotX;
        newY = distance * Math.cos(rotation) + pivotY;
        p4.setLocation(newX, newY);

        // Walls are updated in place in the order setLine2DList added them: index 0 is the top
        // bar, index 1 is the stem.
        walls.get(0).setLine(p1, p2);
        walls.get(1).setLine(p3, p4);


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
    public GameObjectAction affect(Collision collision) {
        
        // A blade ball destroys the bumper on contact and spends its blade, but the bounce below
        // still happens if isDestroyed has not been set yet.
        if(Ball.getSingletonBall().getIsBladeBall()&& isDestroyed == false){
            Ball.getSingletonBall().setBladeToBall();
            bumper.destroy();
        }
        if (isDestroyed == false) {
        return new GameObjectAction(true, new Behavior() {
            @Override
            public GameStatus step(com.oracle.stcurr.javafundamentalsengine.engine.Ball ball, Game game) {
                // The effect starts at the ball's current location and follows its current
                // direction.
                Level.sfxEngine.addSfx(new FireworksSFX(Level.sfxlayer,Level.game.getBall().getLocation(),25,7,15,Level.game.getBall().getDirection()));
                SimpleWall.this.bumper.bumpedByBall();
                Point2D destination = ball.calculateDestination();
              
                ball.setLocation(destination);
                             
                // Clearing the behavior makes this a one-step bounce; the ball returns to normal
                // movement on the next step.
                ball.setBehavior(null);
                return GameStatus.RUNNING;
            }
            });
        }
        else
        return new GameObjectAction(false, null);
    }
}
