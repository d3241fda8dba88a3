/*
 * A round bumper on the board that the ball destroys on contact, with a number label, a pulsing
 * glow and a color that decides whether destroying it wins or loses. The constructor centers the
 * image in a 60-pixel cell and builds an eight-sided collision outline. It loads images and a
 * sound for the color and shape, and registers the instance in a static list that the win check
 * scans. The shift methods move it in 60-pixel steps from its starting cell and rebuild the
 * outline, label and glow positions each time. affect and destroy run the win or loss logic, and
 * undestroy and the reset methods restore it.
 */
package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.animation.FadeTransitionBuilder;
import javafx.animation.Interpolator;
import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

public class LambdaCollectable extends ClickableObject{

	/**
	 * Initialized after the superclass constructor runs, so it uses the width that constructor
	 * set; it is the radius of the collision octagon.
	 */
	private final double innerRadius = getWidth()/2;
	/**
	 * The constructor adds each instance here, and the win check scans the whole list, so any
	 * instance it still holds counts toward the result.
	 */
	private static List<LambdaCollectable> objectList = new ArrayList<LambdaCollectable>();
	private AudioClip tone;
	private Image imagePressed;
	private Color color;
	private String shape;
	/**
	 * shape and number keep the constructed values; lambdaShape and lambdaNumber hold the current
	 * ones, which the reset methods set back to the originals.
	 */
	private String lambdaShape;
	private int number;
	private int lambdaNumber;
	private Text numberLabel = new Text();
	/**
	 * Home image position after centering; the offsets are measured from it in steps of 60.
	 */
	private double xPosition;
	private double yPosition;
	private int xOffset;
	private int yOffset;
	private FadeTransition fadeTransition;
	private boolean isDestroyed = false;
	private final Image glowImage = new Image(getClass().getResourceAsStream("Images/BladeGlow.png"));
	private ImageView glowImageView;
	private FadeTransition glowFade;
	
    public LambdaCollectable(double x, double y, Color colorValue, String shapeName, int numberValue) {
        super(60, x, y, "Images/BlueBumper.png");
        // Moves the image by half the gap between the 60-pixel cell and the image size, so a
        // 50-pixel image moves 5 pixels right and down.
        imageView.setX(imageView.getX() + (60 - width)/2);
        imageView.setY(imageView.getY() + (60 - height)/2);
        // Center points are recomputed after the move because the walls and the label are built
        // from centerX and centerY.
        resetCenterPoints();
        xPosition = imageView.getX();
        yPosition = imageView.getY();
        color = colorValue;
        shape = shapeName;
        lambdaShape = shapeName;
        number = numberValue;
        lambdaNumber = numberValue;
		// Must follow the color and shape assignments, since it reads both to choose the image and
		// tone.
		resetColorAndShape();
        setNumberLabel();
        setLine2DList(innerRadius);
        interactions();
        objectList.add(this);
        
        glowImageView = new ImageView(glowImage);
        glowImageView.setPreserveRatio(true);
        glowImageView.setFitWidth(110);
        setGlowPosition();
    }

	public static List<LambdaCollectable> getObjectList(){
		return objectList;
	}

	public Color getColor(){
		return color;
	}

	public String getLambdaShape(){
		return lambdaShape;
	}

	public int getLambdaNumber(){
		return lambdaNumber;
	}
    
    public Text getNumberLabel(){
        return numberLabel;        
    }

	public boolean getIsDestroyed(){
		return isDestroyed;
	}
	
	public void setLambdaShape(String shapeName){
		lambdaShape = shapeName;
		resetColorAndShape();

	}

	public void resetLambdaShape(){
		setLambdaShape(shape);
	}

	public void setLambdaNumber(int numberValue){
		lambdaNumber = numberValue;	
		numberLabel.setText("" + lambdaNumber);
	}

	public void resetLambdaNumber(){
		setLambdaNumber(number);
	}

    public ImageView getGlowImageView(){
        return glowImageView;        
    }

    public void shiftNorth(){           
        // Offsets accumulate, so two calls place it 120 above home. The old walls are cleared
        // first because Line2D segments hold fixed coordinates and would otherwise leave collision
        // edges at the previous spot.
        yOffset = yOffset - 60; 
        imageView.setY(yPosition + yOffset);
        resetCenterPoints();
        walls.clear();    
        setLine2DList(innerRadius);   
        setNumberLabelPosition(); 
        resetGlowPosition();
    }
    
    public void shiftSouth(){           
        yOffset = yOffset + 60; 
        imageView.setY(yPosition + yOffset);    
        resetCenterPoints();
        walls.clear();    
        setLine2DList(innerRadius);    
        setNumberLabelPosition();  
        resetGlowPosition();
    }
    
    public void shiftWest(){           
        xOffset = xOffset - 60; 
        imageView.setX(xPosition + xOffset);
        resetCenterPoints();
        walls.clear();    
        setLine2DList(innerRadius);   
        setNumberLabelPosition();   
        resetGlowPosition();
    }
    
    public void shiftEast(){           
        xOffset = xOffset + 60; 
        imageView.setX(xPosition + xOffset);
        resetCenterPoints();
        walls.clear();    
        setLine2DList(innerRadius);      
        setNumberLabelPosition();   
        resetGlowPosition();
    }

    public void shiftCenteredX(){          
        // Returns to the home X position and zeroes the offset, so later shifts count from home
        // again.
        xOffset = 0; 
        imageView.setX(xPosition);
        resetCenterPoints();
        walls.clear();    
        setLine2DList(innerRadius);  
        setNumberLabelPosition();   
        resetGlowPosition();
    }

    public void shiftCenteredY(){          
        yOffset = 0; 
        imageView.setY(yPosition);
        resetCenterPoints();
        walls.clear();    
        setLine2DList(innerRadius);  
        setNumberLabelPosition();   
        resetGlowPosition();
    }

	/**
	 * Restores the constructed number, shape and home cell; the glow is not restarted here.
	 */
	public void resetAllLambdaProperties(){
		resetLambdaNumber();
		resetLambdaShape();
		shiftCenteredX();
		shiftCenteredY();
	}

    private void setLine2DList(double radius){
        // Vertices sit on a circle at 22.5 degrees plus multiples of 45, measured clockwise from
        // straight up because screen y grows downward. With radius 30, p1 is about (centerX +
        // 11.5, centerY - 27.7).
        Point2D.Double p1 = new Point2D.Double(
                                centerX+(radius * Math.sin(Math.toRadians(22.5))), 
                                centerY-(radius * Math.cos(Math.toRadians(22.5))));
        Point2D.Double p2 = new Point2D.Double(
                                centerX+(radius * Math.sin(Math.toRadians(67.5))), 
                                centerY-(radius * Math.cos(Math.toRadians(67.5))));
        Point2D.Double p3 = new Point2D.Double(
                                centerX+(radius * Math.sin(Math.toRadians(112.5))), 
                                centerY-(radius * Math.cos(Math.toRadians(112.5))));
        Point2D.Double p4 = new Point2D.Double(
                                centerX+(radius * Math.sin(Math.toRadians(157.5))), 
                                centerY-(radius * Math.cos(Math.toRadians(157.5))));
        Point2D.Double p5 = new Point2D.Double(
                                centerX+(radius * Math.sin(Math.toRadians(202.5))), 
                                centerY-(radius * Math.cos(Math.toRadians(202.5))));
        Point2D.Double p6 = new Point2D.Double(
                                centerX+(radius * Math.sin(Math.toRadians(247.5))), 
                                centerY-(radius * Math.cos(Math.toRadians(247.5))));
        Point2D.Double p7 = new Point2D.Double(
                                centerX+(radius * Math.sin(Math.toRadians(292.5))), 
                                centerY-(radius * Math.cos(Math.toRadians(292.5))));
        Point2D.Double p8 = new Point2D.Double(
                                centerX+(radius * Math.sin(Math.toRadians(337.5))), 
                                centerY-(radius * Math.cos(Math.toRadians(337.5))));        
        
        // Eight segments join consecutive vertices, and p8 back to p1 closes the octagon; callers
        // clear walls first so segments do not pile up.
        walls.add(new Line2D.Double(p1, p2));
        walls.add(new Line2D.Double(p2, p3));
        walls.add(new Line2D.Double(p3, p4));
        walls.add(new Line2D.Double(p4, p5));
        walls.add(new Line2D.Double(p5, p6));
        walls.add(new Line2D.Double(p6, p7));
        walls.add(new Line2D.Double(p7, p8));
        walls.add(new Line2D.Double(p8, p1));
        
    }

	private void resetColorAndShape(){
        // Colors other than blue and red set no tone and leave image unchanged. Shapes match by
        // substring, so any name containing RECT or STAR qualifies, and a name with neither keeps
        // the previous images.
        if(color.equals(Color.BLUE)){
			// The tone and images are reloaded on every call, including each setLambdaShape.
			tone = new AudioClip(this.getClass().getResource("Audio/Note1.wav").toString());
            if(lambdaShape.contains("RECT")){     
				image = new Image(getClass().getResourceAsStream(
		                "Images/BlueBumper.png"));
                imagePressed = new Image(getClass().getResourceAsStream(
                        "Images/BlueBumperPressed.png"));
            }else if(lambdaShape.contains("STAR")){
				image = new Image(getClass().getResourceAsStream(
		                "Images/BlueBumperStar.png"));
                imagePressed = new Image(getClass().getResourceAsStream(
                        "Images/RedBumperPressed.png"));                        
            }
        } else if (color.equals(Color.RED)){
			tone = new AudioClip(this.getClass().getResource("Audio/Note2.wav").toString());  
            if(lambdaShape.contains("STAR")){
				image = new Image(getClass().getResourceAsStream(
		                "Images/RedBumper.png"));
                imagePressed = new Image(getClass().getResourceAsStream(
                        "Images/RedBumperPressed.png"));
            }else if(lambdaShape.contains("RECT")){
				image = new Image(getClass().getResourceAsStream(
		                "Images/RedBumperRect.png"));
                imagePressed = new Image(getClass().getResourceAsStream(
                        "Images/BlueBumperPressed.png"));             
            }
        } 
        imageView.setImage(image);    
	}

    private void setNumberLabel(){
        int fontSize = 20;
        numberLabel.setFill(Color.ORANGE);
        numberLabel.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD,fontSize));
        setNumberLabelPosition();
        // The 60-pixel wrapping width with center alignment centers the digits across the cell,
        // and the centered text origin puts their vertical middle at centerY.
        numberLabel.setWrappingWidth(60);
        numberLabel.setTextAlignment(TextAlignment.CENTER);
        numberLabel.setTextOrigin(VPos.CENTER);
        numberLabel.setText(""+number);

        DropShadow dropShadow = new DropShadow();
        dropShadow.setRadius(2.0);
        dropShadow.setSpread(1.0);
        dropShadow.setColor(Color.BLACK);
        numberLabel.setEffect(dropShadow);
    }

        
    private void setNumberLabelPosition(){
        // Subtracting the centering gap returns to the cell's left edge, so the 60-wide text block
        // lines up with the cell.
        numberLabel.setX(imageView.getX() - (60 - width)/2 + 1);
        numberLabel.setY(centerY+1);    
    }

    private void setGlowPosition(){
        resetGlowPosition(); 
        setGlowTransition(); 
    }

    private void resetGlowPosition(){
        // Centers the glow on the object, using half the fit width on both axes; for x 100 and
        // width 60, the glow's left edge is 100 + 30 - 55 = 75.
        glowImageView.setLayoutX(getX()+getWidth()/2-glowImageView.getFitWidth()/2);
        glowImageView.setLayoutY(getY()+getHeight()/2-glowImageView.getFitWidth()/2);
    }

    private void setGlowTransition(){
        int duration = 2000;
        
        glowFade = new FadeTransition(Duration.millis(duration), glowImageView);
        glowFade.setFromValue(0.75);
        glowFade.setToValue(0.25);
        // It repeats without end; auto-reverse makes the glow pulse between 0.75 and 0.25 opacity
        // every 2 seconds.
        glowFade.setCycleCount(FadeTransition.INDEFINITE);
        glowFade.setInterpolator(Interpolator.EASE_BOTH);
        glowFade.setAutoReverse(true);
        glowFade.play();    	
    }

    private void removeGlowTransition(){
        // The from value stays 0.75, so the glow jumps to that opacity and then fades once to 0
        // over 0.2 seconds instead of pulsing.
        glowFade.stop();
        glowFade.setDuration(Duration.seconds(0.2));
        glowFade.setToValue(0);    	
        glowFade.setAutoReverse(false);
        glowFade.setCycleCount(1);
        glowFade.play();    	    }

	@Override
    public GameObjectAction affect(Collision clsn) {
		// Only the first collision destroys it; later hits still return the same action.
		if(!isDestroyed){
			destroy();
		}
        return new GameObjectAction(false, null);
    }

	public void bumpedByBall(){
        imageView.setImage(imagePressed);
        tone.play();
	}

	public void destroy(){
		// The image fades from full opacity to none over 0.2 seconds.
		fadeTransition = FadeTransitionBuilder.create()
                    .duration(Duration.seconds(0.2))
                    .node(imageView)
                    .fromValue(1)
                    .toValue(0)
                    .build();
        fadeTransition.playFromStart();
		// Set before the win check so this bumper counts as destroyed in it.
		isDestroyed = true;
        imageView.setImage(imagePressed);     
        numberLabel.setVisible(false);    

        // A win needs every blue instance in the list destroyed and this one not red, so hitting
        // the last blue one triggers it. A red bumper always ends the game and keeps its glow; any
        // other hit removes the glow and plays the tone.
        if(checkLambdaPuzzleWin() && color != Color.RED){
            removeGlowTransition();                            
            Goal.playTone();
            Level.game.win();
        } else if(color == Color.RED){
			tone.play();
			UIPlayButton.stop();
            Level.game.gameOver();
        } else {
            removeGlowTransition();            
			tone.play();
		}
	}

	public void undestroy(){
        // The fade-in and image restore run only if it was destroyed, so calling this on a live
        // bumper does not flash it.
        if(isDestroyed){
            fadeTransition = FadeTransitionBuilder.create()
                        .duration(Duration.seconds(0.2))
                        .node(imageView)
                        .fromValue(0)
                        .toValue(1)
                        .build();
            fadeTransition.playFromStart();
            isDestroyed = false;
            imageView.setImage(image);
            numberLabel.setVisible(true);
        }
        // Blue bumpers get their glow restarted on every call, destroyed or not; the old
        // transition is stopped and a new pulsing one replaces glowFade.
        if(color == Color.BLUE){
            removeGlowTransition();    
            setGlowTransition(); 
        }          
	}	
    
    private static boolean checkLambdaPuzzleWin(){
        // True when no blue instance in the list is still intact, which includes a list with no
        // blue instances. Colors are compared by reference.
        return !objectList.stream().filter(o -> o.getColor() == Color.BLUE)
            .anyMatch(o -> !o.getIsDestroyed());
    }

 
    @Override
    public void interactions(){//handle click events

		// Each handler is set on both the image and the number label, so pointer actions on either
		// act on the bumper.
		imageView.setOnMouseExited(new EventHandler<MouseEvent>() {
		@Override
			public void handle(MouseEvent me) {      
				unhighlight();      
			}        
		});
	
		numberLabel.setOnMouseExited(new EventHandler<MouseEvent>() {
		@Override
			public void handle(MouseEvent me) {  
				unhighlight(); 
				
			}        
		});
	
		imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {
		@Override
			public void handle(MouseEvent me) {
				highlight();           				
			}        
		});   
	
		numberLabel.setOnMouseEntered(new EventHandler<MouseEvent>() {
		@Override
			public void handle(MouseEvent me) {
				highlight();
			}        
		});
	
		imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
		@Override
			public void handle(MouseEvent me) {           
				// A destroyed bumper ignores presses, so it neither changes image nor plays its
				// tone.
				if (!isDestroyed){

					imageView.setImage(imagePressed);   		
					tone.play();      
			}           
		}        
		});
	
		numberLabel.setOnMousePressed(new EventHandler<MouseEvent>() {
		@Override
			public void handle(MouseEvent me) {
				if (!isDestroyed){

					imageView.setImage(imagePressed);   		
					tone.play();      
				}
			}        
		});

		numberLabel.setOnMouseReleased(new EventHandler<MouseEvent>() {
		@Override
			public void handle(MouseEvent me) { 
				// JavaFX delivers the release to the node that got the press even if the pointer
				// moved away. So the image is restored first, and then the pointer position picks
				// highlight or unhighlight. The test is strict, so a release exactly on an edge
				// counts as outside.
				imageView.setImage(image); 
				
				if(me.getX() > imageView.getX()  
					&& me.getX() < imageView.getX() + width
					&& me.getY() > imageView.getY() 
					&& me.getY() < imageView.getY() + height){
					highlight();
				} else {
					unhighlight();
				}
			}        
		});
	
		imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
		@Override
			public void handle(MouseEvent me) { 
				// Same as the label's handler: restore the image, then highlight only when
				// released strictly inside the image bounds.
				imageView.setImage(image); 
				
				if(me.getX() > imageView.getX()  
					&& me.getX() < imageView.getX() + width
					&& me.getY() > imageView.getY() 
					&& me.getY() < imageView.getY() + height){
					highlight();
				} else {
					unhighlight();
				}
			}        
		});

	}

}
