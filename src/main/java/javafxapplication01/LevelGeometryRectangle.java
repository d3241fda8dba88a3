/*
 * Builds the four collision walls of a rectangular level piece from its image bounds, registers
 * each with the game as a wall and as a debug line, and turns the piece for east or west facing.
 * The constructor calls setRotation after super, and updatePoints rewrites p1 to p4 and the
 * existing entries of line2DList in place. So setLine2DList must already have filled those points
 * and four lines, in order, before any rotation is applied.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javafx.scene.transform.Rotate;

public class LevelGeometryRectangle extends LevelGeometry {

    private Point2D.Double p1;
    private Point2D.Double p2;
    private Point2D.Double p3;
    private Point2D.Double p4;

    public LevelGeometryRectangle(int x, int y, LevelGeometryEnum lge, Direction directionEnum) {
        super(x, y, lge);
        // Only E and W rotate the piece; every other direction keeps the image's own orientation
        // and its unrotated corner points.
        if (directionEnum == Direction.E || directionEnum == Direction.W) {
            this.setRotation(-90);
        }
    }

    @Override
    protected void setLine2DList() {

        p1 = new Point2D.Double(imageView.getLayoutX(), imageView.getLayoutY());
        p2 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth(),
                imageView.getLayoutY());
        p3 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth(),
                imageView.getLayoutY() + imageView.getImage().getHeight());
        p4 = new Point2D.Double(imageView.getLayoutX(),
                imageView.getLayoutY() + imageView.getImage().getHeight());


        // The order of the lines matters: updatePoints later updates entries 0 to 3 by index as
        // the edges p1-p2, p2-p3, p3-p4 and p4-p1.
        line2DList.add(new Line2D.Double(p1, p2));
        line2DList.add(new Line2D.Double(p2, p3));
        line2DList.add(new Line2D.Double(p3, p4));
        line2DList.add(new Line2D.Double(p4, p1));


        for (Line2D l : line2DList) {
            addDebugLine(l);
            Level.game.addWall(l);
        }
    }

    @Override
    protected void setRotation(int theta) {
        // The pivot (15, 15) is in the image's own coordinates for the Rotate, and it matches the
        // 15-pixel offsets used in updatePoints.
        int pivotX = 15;
        int pivotY = 15;

        imageView.getTransforms().add(new Rotate(theta, pivotX, pivotY));
        // updatePoints works in layout coordinates, so the image's layout position is added to the
        // local pivot.
        this.updatePoints(theta, pivotX + imageView.getLayoutX(), pivotY + imageView.getLayoutY());
    }

    @Override
    protected void updatePoints(double theta, double pivotX, double pivotY) {

        // The angle is negated before conversion, so setRotation(-90) becomes +pi/2 here, where
        // sin is 1 and cos is 0.
        theta = Math.toRadians(-theta);
        double r = -15;    // the pivot sits 15 pixels in from the top edge

        double x;
        double y;
        // Worked example for theta -90: x = -15*1 - (w/2)*0 + pivotX = pivotX - 15, and y = -15*0
        // + 15*1 + pivotY = pivotY + 15.
        x = (r * Math.sin(theta)) - ((image.getWidth()/2) * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) + (15 * Math.sin(theta)) + pivotY;
        p1.setLocation(x, y);

        x = (r * Math.sin(theta)) + ((image.getWidth()/2) * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) - ((image.getWidth() - 15) * Math.sin(theta)) + pivotY;
        p2.setLocation(x, y);

        // Adding the image height moves the radius from the near edge to the far edge, so p3 and
        // p4 mirror p2 and p1 on the opposite side.
        r += image.getHeight();
        x = (r * Math.sin(theta)) + ((image.getWidth()/2) * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) - ((image.getWidth() - 15) * Math.sin(theta)) + pivotY;
        p3.setLocation(x, y);

        x = (r * Math.sin(theta)) - ((image.getWidth()/2) * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) + (15 * Math.sin(theta)) + pivotY;
        p4.setLocation(x, y);

        // The four Line2D objects are moved in place, not replaced, keeping the same edge order as
        // setLine2DList.
        line2DList.get(0).setLine(p1, p2);
        line2DList.get(1).setLine(p2, p3);
        line2DList.get(2).setLine(p3, p4);
        line2DList.get(3).setLine(p4, p1);

        // Debug line i mirrors wall line i, which relies on addDebugLine having been called once
        // per line in the same order.
        for (int i = 0; i < line2DList.size(); i++) {
            Line2D l = line2DList.get(i);
            debugLineList.get(i).setStartX(l.getX1());
            debugLineList.get(i).setStartY(l.getY1());
            debugLineList.get(i).setEndX(l.getX2());
            debugLineList.get(i).setEndY(l.getY2());
        }
    }
}
