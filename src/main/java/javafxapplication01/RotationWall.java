/*
 * A T-shaped piece placed on top of a bumper: walls entry 0 is the crossbar and entry 1 is the
 * stem. setInitialPosition places the image, setLine2DList builds the two lines, and updatePoints
 * recomputes them around the inherited pivotX and pivotY for a given rotation. On a collision,
 * affect returns an action whose behavior plays fireworks, moves the ball on and bumps the bumper.
 * When the hit line is the stem, it also turns the bumper 90 degrees one way or the other,
 * depending on which side of the stem the ball is on.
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

import javafxapplication01.sfx.FireworksSFX;

public class RotationWall extends AssignableBehavior {

    private Point2D.Double p1;
    private Point2D.Double p2;
    private Point2D.Double p3;
    private Point2D.Double p4;

    public RotationWall(Bumper b, UIBehaviorSlot slot, Color c) {
        super(b, slot, "Images/RotationWall.png", c);
        // Brings the wall points into line with the bumper's starting angle as reported by
        // getOriginalRotation.
        this.setRotation(getOriginalRotation());
    }
    
    @Override
    protected void setInitialPosition(){
        // Centres the piece horizontally over the bumper and lets it overlap the bumper's top by 2
        // pixels.
        imageView.setLayoutX(bumper.getX() + (bumper.getWidth() / 2) - (image.getWidth() / 2));
        imageView.setLayoutY(bumper.getY() - image.getHeight() + 2);
    }

    @Override
    protected void setLine2DList() {
        p1 = new Point2D.Double(imageView.getLayoutX(), imageView.getLayoutY());
        p2 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth(),
                imageView.getLayoutY());
        // The stem runs from the middle of the top edge down to the middle of the bottom edge.
        p3 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth() / 2,
                imageView.getLayoutY());
        p4 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth() / 2,
                imageView.getLayoutY() + imageView.getImage().getHeight());


        walls.add(new Line2D.Double(p1, p2));
        walls.add(new Line2D.Double(p3, p4));

        for (Line2D l : walls) {
            addDebugLine(l);
        }
    }

    @Override
    protected void updatePoints(double theta) {

        // Using 180 - theta makes theta 0 map to pi, where sin is 0 and cos is -1, so p3 =
        // (pivotX, pivotY - r), straight above the pivot.
        theta = Math.toRadians(180 - theta);
        // The crossbar's distance from the pivot is half the bumper width plus the image height,
        // less 6 pixels.
        double r = bumper.getWidth() / 2 + image.getHeight() - 6;
        double x;
        double y;

        // After rotation the crossbar spans plus or minus a third of the image width around the
        // stem, so it is two thirds of the image wide.
        double oneThird = image.getWidth() / 3;

        // At theta 0, p1 = (pivotX + oneThird, pivotY - r) and p2 = (pivotX - oneThird, pivotY -
        // r).
        x = (r * Math.sin(theta)) - (oneThird * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) + (oneThird * Math.sin(theta)) + pivotY;
        p1.setLocation(x, y);

        x = (r * Math.sin(theta)) + (oneThird * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) - (oneThird * Math.sin(theta)) + pivotY;
        p2.setLocation(x, y);

        x = (r * Math.sin(theta)) + pivotX;
        y = (r * Math.cos(theta)) + pivotY;
        p3.setLocation(x, y);

        // The stem's inner end p4 sits 4 pixels inside the bumper's radius, on the same ray from
        // the pivot as p3.
        r = bumper.getWidth() / 2 - 4;

        x = (r * Math.sin(theta)) + pivotX;
        y = (r * Math.cos(theta)) + pivotY;
        p4.setLocation(x, y);

        // Index 1 must stay the stem, because affect and getRotationDirection both treat
        // walls.get(1), p3 and p4 as the stem.
        walls.get(0).setLine(p1, p2);
        walls.get(1).setLine(p3, p4);
        
        for (int i = 0; i < walls.size(); i++) {
            Line2D l = walls.get(i);
            debugLineList.get(i).setStartX(l.getX1());
            debugLineList.get(i).setStartY(l.getY1());
            debugLineList.get(i).setEndX(l.getX2());
            debugLineList.get(i).setEndY(l.getY2());
        }
    }

    /**
     * Moves the ball on when it hits the wall and rotates the bumper when
     * the ball hits the wall's stem.
     *
     * @param clsn
     * @return
     */
    @Override
    public GameObjectAction affect(Collision clsn) {

        // A blade ball reverts to a normal ball and destroys the bumper before the isDestroyed
        // check below.
        if (Ball.getSingletonBall().getIsBladeBall() && !isDestroyed) {
            Ball.getSingletonBall().setBladeToBall();
            bumper.destroy();
        }

        // It will only do something if the bumper is not destroyed
        if (!isDestroyed) {
            return new GameObjectAction(true,
                    new Behavior() {
                        @Override
                        public GameStatus step(com.oracle.stcurr.javafundamentalsengine.engine.Ball ball, Game game) {
                            Level.sfxEngine.addSfx(new FireworksSFX(Level.sfxlayer,
                                    Level.game.getBall().getLocation(),
                                    25,
                                    7,
                                    15,
                                    Level.game.getBall().getDirection()));
                            // The ball is moved to its computed destination before the stem test
                            // and the bump, so the side test uses its new location.
                            Point2D destination = ball.calculateDestination();
                            ball.setLocation(destination);
                            // Line2D inherits Object equality, so this matches only when the
                            // collision reports the same stem line object stored in walls.
                            if (walls.get(1).equals(clsn.getCollisionLine())) {
                                bumper.addAmountToRotate(getRotationDirection(ball));
                            }
                            bumper.bumpedByBall();
                            if (!walls.contains(ball.getLocation())) {
                                ball.setBehavior(null);
                            }
                            return GameStatus.RUNNING;
                        }
                    });
        }

        return new GameObjectAction(false, null);
    }

    /**
     * Returns 90, -90, or 0 when the ball lies exactly on the stem's line. For a vertical stem it
     * compares x. Otherwise it compares the ball's y with the line y = slope*x + offset through p3
     * and p4. The sign is then flipped according to which way the stem points. Example: a vertical
     * stem with p3 above p4 and the ball to its left gives 90; if the stem points down, with p4
     * above p3, the result is -90.
     */
    private int getRotationDirection(com.oracle.stcurr.javafundamentalsengine.engine.Ball ball) {
        int angleToReturn = 0;
        if (p4.x == p3.x) { // do this so that we can avoid a x / 0 error
            if (ball.getLocation().getX() < p4.x) {
                angleToReturn = 90;
            } else if (ball.getLocation().getX() > p4.x) {
                angleToReturn = -90;
            }

            if (p4.y < p3.y) {    // Changing top and bottom
                angleToReturn *= -1;
            }
        } else {
            // The line goes through p4, so offset = p4.y - slope*p4.x; the branch above handles
            // the vertical case, where p4.x - p3.x would be zero.
            double slope = (p4.y - p3.y) / (p4.x - p3.x);
            double offset = p4.y - (slope * p4.x);
            if (ball.getLocation().getY() < ((slope * ball.getLocation().getX()) + offset)) { // If top of line
                angleToReturn = 90;
                System.out.println("top");
            } else if (ball.getLocation().getY() > ((slope * ball.getLocation().getX()) + offset)) {
                angleToReturn = -90;
            }

            if (p3.x < p4.x) {    // Changing top and bottom
                angleToReturn *= -1;
            }
        }
        return angleToReturn;
    }
}
