package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Behavior;
import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameStatus;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javafx.scene.paint.Color;

import javafxapplication01.sfx.FireworksSFX;

/**
 * Fan on a bumper. Its four walls outline its image; a ball that crosses them is not bounced but
 * sent off the way the fan faces.
 */
public class Fan extends AssignableBehavior{
    
    // Headings clockwise from north in 45 degree steps, as in Ball.getIndicatorDirection.
    private static final Direction[] headings = {Direction.N, Direction.NE, Direction.E, Direction.SE,
        Direction.S, Direction.SW, Direction.W, Direction.NW};
    
    //p1 and p2 lie on the outer edge, p3 and p4 on the inner edge by the bumper
    private Point2D.Double p1;
    private Point2D.Double p2;
    private Point2D.Double p3;
    private Point2D.Double p4;
    
    public Fan(Bumper bumper,UIBehaviorSlot slot,Color color){
        super(bumper,slot,"Images/Fan.png",color);
        setRotation(getOriginalRotation());    
    }
    
    @Override
    protected void setInitialPosition() {
        // Centred on the bumper horizontally, with the image's bottom 2 pixels below the bumper's
        // top edge, so the two overlap.
        imageView.setLayoutX(bumper.getX() + bumper.getWidth() / 2 - image.getWidth() / 2);
        imageView.setLayoutY(bumper.getY()-image.getHeight()+2);
    }

    @Override
    protected void setLine2DList() {
        // updatePoints rewrites walls and debugLineList by index 0 to 3, so the walls must keep
        // this order.
        p1 = new Point2D.Double(imageView.getLayoutX(), imageView.getLayoutY());
        p2 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth(), imageView.getLayoutY());
        p3 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth(), imageView.getLayoutY()+imageView.getImage().getHeight());
        p4 = new Point2D.Double(imageView.getLayoutX(), imageView.getLayoutY()+imageView.getImage().getHeight());
        
        walls.add(new Line2D.Double(p1, p2));
        walls.add(new Line2D.Double(p2, p3));
        walls.add(new Line2D.Double(p3, p4));
        walls.add(new Line2D.Double(p4, p1));
        for (Line2D l : walls) {
            addDebugLine(l);
        }
    }
    //the four corners turn around the bumper centre, the same pivot the image turns around
    @Override
    protected void updatePoints(double rotation) {
        // Same convention as SimpleWall: at rotation 180 the offsets point straight down the
        // screen.
        rotation = Math.toRadians(180-rotation);
        // Distance from the pivot to the outer edge: half the bumper plus the image height, less
        // the 2 pixels the image overlaps the bumper.
        double distance = bumper.getHeight() / 2 + image.getHeight()-2;
        // At rotation 0 the angle is 180 degrees, so sin is 0 and cos is -1, and this point lands
        // distance above the pivot and half the image width to its right.
        double newX = distance * Math.sin(rotation) - image.getWidth()/2 * Math.cos(rotation) + pivotX;
        double newY = distance * Math.cos(rotation) + image.getWidth()/2 * Math.sin(rotation) + pivotY;
        p1.setLocation(newX, newY);

        newX = distance * Math.sin(rotation) + image.getWidth()/2 * Math.cos(rotation) + pivotX;
        newY = distance * Math.cos(rotation) - image.getWidth()/2 * Math.sin(rotation) + pivotY;   
        p2.setLocation(newX, newY);
        
        // Distance from the pivot to the inner edge.
        distance = bumper.getHeight() / 2-2;
        newX = distance * Math.sin(rotation) + image.getWidth()/2 * Math.cos(rotation) + pivotX;
        newY = distance * Math.cos(rotation) - image.getWidth()/2 * Math.sin(rotation) + pivotY;
        p3.setLocation(newX, newY);
        
        newX = distance * Math.sin(rotation) - image.getWidth()/2 * Math.cos(rotation) + pivotX;
        newY = distance * Math.cos(rotation) + image.getWidth()/2 * Math.sin(rotation) + pivotY;
        p4.setLocation(newX, newY);

        // The existing Line2D objects are updated in place, so the list keeps its four entries.
        walls.get(0).setLine(p1, p2);
        walls.get(1).setLine(p2, p3);
        walls.get(2).setLine(p3, p4);
        walls.get(3).setLine(p4, p1);

        //Generate the info of debug lines
        for (int i = 0; i < walls.size(); i++) {
            Line2D l = walls.get(i);
            // Debug lines are matched to walls by index, so debugLineList needs at least as many
            // entries as walls.
            debugLineList.get(i).setStartX(l.getX1());
            debugLineList.get(i).setStartY(l.getY1());
            debugLineList.get(i).setEndX(l.getX2());
            debugLineList.get(i).setEndY(l.getY2());
        }
    }
    
    /**
     * The way the fan faces: its current rotation to the nearest 45 degrees, so -45 gives NW and
     * 400 gives NE.
     */
    private Direction getFanDirection(){
        // % keeps the sign of a negative step, so -45 gives -1; adding 8 before the second % maps
        // it to 7.
        int step = (int) Math.round(newRotation / 45) % 8;
        return headings[(step + 8) % 8];
    }

    @Override
    public GameObjectAction affect(Collision collision) {
        
        // A blade ball destroys the bumper on contact and spends its blade; destroying the bumper
        // destroys this fan too, so the ball then passes through.
        if(Ball.getSingletonBall().getIsBladeBall()&& isDestroyed == false){
            Ball.getSingletonBall().setBladeToBall();
            bumper.destroy();
        }
        if (isDestroyed == false) {
        // No bounce: the ball crosses the wall, and the next step turns it.
        return new GameObjectAction(false, new Behavior() {
            @Override
            public GameStatus step(com.oracle.stcurr.javafundamentalsengine.engine.Ball ball, Game game) {
                // The heading is read when the step runs, not when the collision was seen, so a
                // rotation in between counts.
                ball.setDirection(getFanDirection());
                // Reads the heading from Level.game's ball after setDirection above, so the burst
                // follows the fan's heading.
                Level.sfxEngine.addSfx(new FireworksSFX(Level.sfxlayer,Level.game.getBall().getLocation(),25,7,15,Level.game.getBall().getDirection()));
                Fan.this.bumper.bumpedByBall();
                // Computed after the turn, so this step already moves along the fan's heading.
                Point2D destination = ball.calculateDestination();
              
                ball.setLocation(destination);
                             
                // One step in the new heading, then the ball moves normally again.
                ball.setBehavior(null);
                return GameStatus.RUNNING;
            }
            });
        }
        else
        return new GameObjectAction(false, null);
    }
}
