/*
 * Builds a three-sided wall piece from the image's top-left, top-right and bottom-left corners,
 * registers each side with the game and as a debug line, and turns it to one of four diagonal
 * facings. The pivot is the image centre. As in the rectangle piece, updatePoints moves the points
 * and lines that setLine2DList created, so those must exist before the constructor's setRotation
 * call.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javafx.scene.transform.Rotate;

public class LevelGeometryTriangle extends LevelGeometry {

    private Point2D.Double p1;
    private Point2D.Double p2;
    private Point2D.Double p3;

    public LevelGeometryTriangle(int x, int y, LevelGeometryEnum lge, Direction directionEnum) {
        super(x, y, lge);
        // NW and any other direction both use 0, but setRotation(0) still runs updatePoints, so
        // the corners are recomputed around the centre pivot.
        switch (directionEnum) {
            case NW:
                this.setRotation(0);
                break;
            case NE:
                this.setRotation(90);
                break;
            case SE:
                this.setRotation(180);
                break;
            case SW:
                this.setRotation(-90);
                break;
            default:
                this.setRotation(0);
                break;
        }

    }

    @Override
    protected void setLine2DList() {

        p1 = new Point2D.Double(imageView.getLayoutX(), imageView.getLayoutY());
        p2 = new Point2D.Double(imageView.getLayoutX() + imageView.getImage().getWidth(),
                imageView.getLayoutY());
        p3 = new Point2D.Double(imageView.getLayoutX(),
                imageView.getLayoutY() + imageView.getImage().getHeight());


        line2DList.add(new Line2D.Double(p1, p2));
        line2DList.add(new Line2D.Double(p2, p3));
        line2DList.add(new Line2D.Double(p3, p1));


        for (Line2D l : line2DList) {
            addDebugLine(l);
            Level.game.addWall(l);
        }
    }

    @Override
    protected void setRotation(int theta) {
        // The pivot is the centre of the image, in image-local coordinates as the Rotate needs.
        double pivotX = image.getWidth() / 2;
        double pivotY = image.getHeight() / 2;

        imageView.getTransforms().add(new Rotate(theta, pivotX, pivotY));
        this.updatePoints(theta, pivotX + imageView.getLayoutX(), pivotY + imageView.getLayoutY());
    }

    @Override
    protected void updatePoints(double theta, double pivotX, double pivotY) {

        // Worked example for NE (90): theta becomes -pi/2, with sin -1 and cos 0, so p1 = (pivotX
        // + h/2, pivotY - w/2). The top-left corner moves to the top-right, matching the Rotate's
        // clockwise turn on screen.
        theta = Math.toRadians(-theta);
        double r = -image.getHeight() / 2;    // the pivot is the center of the image

        double x;
        double y;
        x = (r * Math.sin(theta)) - ((image.getWidth()/2) * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) + (image.getWidth()/2 * Math.sin(theta)) + pivotY;
        p1.setLocation(x, y);

        x = (r * Math.sin(theta)) + ((image.getWidth()/2) * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) - ((image.getWidth()/2) * Math.sin(theta)) + pivotY;
        p2.setLocation(x, y);

        
        // Flipping r to +h/2 moves from the top edge to the bottom edge, so p3 is the bottom-left
        // corner before rotation.
        r = -r;
        x = (r * Math.sin(theta)) - ((image.getWidth()/2) * Math.cos(theta)) + pivotX;
        y = (r * Math.cos(theta)) + ((image.getWidth()/2) * Math.sin(theta)) + pivotY;
        p3.setLocation(x, y);

 

        // The three existing lines are updated in place, in the same p1-p2, p2-p3, p3-p1 order
        // that setLine2DList created them.
        line2DList.get(0).setLine(p1, p2);
        line2DList.get(1).setLine(p2, p3);
        line2DList.get(2).setLine(p3, p1);


        // Debug line i tracks wall line i, so both lists must stay the same length and order.
        for (int i = 0; i < line2DList.size(); i++) {
            Line2D l = line2DList.get(i);
            debugLineList.get(i).setStartX(l.getX1());
            debugLineList.get(i).setStartY(l.getY1());
            debugLineList.get(i).setEndX(l.getX2());
            debugLineList.get(i).setEndY(l.getY2());
        }
    }
}
