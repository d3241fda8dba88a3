package javafxapplication01;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

/**
 * For all intents and purposes, the Level Geometry is what makes up the walls and ceiling of the level.
 * 
 */
public abstract class LevelGeometry implements Colorizeable {
    
   /**
    * Every constructed piece is added here, and nothing shown removes entries.
    */
   protected static List<LevelGeometry> levelGeometryList = new ArrayList<>(); // A static list of all the engine-related level geometry pieces.
   protected List<Line2D> line2DList = new ArrayList<>(); // The list of lines that make up the sides of the level geometry.
   protected List<Line> debugLineList = new ArrayList<>(); // The JavaFX graphical lines that are not logically part of the engine.
   private static AudioClip tone; // The audio clip to be played when the ball bounces against the level geometry.
   
   protected Image image; // The image clip of the level geometry square, triangle, or rectangle.
   protected ImageView imageView; // The ImageView displaying the image.
    
    /**
     * Create a piece of level geometry with the given specifications of x, y, and level geometry enum.
     * @param x the x-coordinate of the level geometry
     * @param y the y-coordinate of the level geometry
     * @param lge the level geometry enum that signifies which shape image to use
     */
   public LevelGeometry(int x, int y, LevelGeometryEnum lge) {
      // Reassigned by every constructor. playTone needs at least one piece built first, because
      // tone is null until then.
      tone = new AudioClip(this.getClass().getResource("Audio/Note4.wav").toString());
      
       // The enum's toString gives the image's resource path.
       image = new Image(getClass().getResourceAsStream(lge.toString()));
       imageView = new ImageView(image);
       // Clipping to its own image keeps the grey colouring inside the shape.
       imageView.setClip(new ImageView(image));
       Colorizeable.colorize(Color.rgb(164, 164, 164), imageView);
       imageView.setCache(true);
       imageView.setLayoutX(x);
       imageView.setLayoutY(y);
       
       // Called from this constructor, before subclass field initializers run. Overrides can use
       // the positioned imageView but not the subclass's own fields.
       setLine2DList(); // Sets the list of Line2D objects.
       levelGeometryList.add(this); // Add the level geometry to the list of existing level geometry.
   }
    
    /**
     * Get the static, global list of all the level geometry.
     * @return the list of all existing level geometry
     */
    public static List<LevelGeometry> getLevelGeometryList() {
        return levelGeometryList;
    }
    
    /**
     * Gets the local debug line list.
     * @return the debug line list of all of its level geometry
     */
    public List<Line> getDebugLineList() {
        return debugLineList;
    }
    
    /**
     * Use a generic audio file to play the sound that indicates a collision with level geometry.
     */
    public static void playTone() {
        tone.play();
    }
    
    /**
     * Get the ImageView of the level geometry.
     * @return the ImageView of the level geometry
     */
    public ImageView getImage() {
        return this.imageView;
    }
    
    /**
     * Adds a debug line to the list of debug lines.
     * @param l a Line2D object that will be converted to an actual debug line
     */
    protected void addDebugLine(Line2D l) {
        // Only stored here. Nothing in this class adds the line to the scene.
        Line line = new Line(l.getX1(), l.getY1(), l.getX2(), l.getY2());
        line.setStrokeWidth(2);
        line.setStroke(Color.YELLOW);
        debugLineList.add(line);
    }
    
    /**
     * Changes the rotation of the level geometry.
     * @param rotation the rotation to apply
     */
    protected abstract void setRotation(int rotation);
    
    /**
     * Set the local Line2DList.
     */
    protected abstract void setLine2DList();
    
    /**
     * Update points using the given x, y, and angle values.
     * @param x the known x point of the line
     * @param y the known y point of the line
     * @param angle the angle between y = 0 and the line
     */
    protected abstract void updatePoints(double x, double y, double angle);
    

}
