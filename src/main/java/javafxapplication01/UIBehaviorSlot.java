package javafxapplication01;

import java.awt.geom.Point2D;

import javafx.animation.FadeTransition;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.util.Duration;

/**
 * One slot of a wheel, placed by rotating about the wheel center; holds at most one assigned
 * IconEnum.
 */
public class UIBehaviorSlot extends ClickableUI {
	private UIWheel wheel;
	private Point2D.Double originalPosition = new Point2D.Double(0,0);
	
	private SlotEnum slotEnum;
	//Information about if the icon is assigned to a slot and what the assigned slot is
	private IconEnum behaviorAssigned = null;
	//Keeps track of if a slot is unfaded due to another one being unfaded
	public boolean inheritedUnfade = false;
	
	private FadeTransition ft;
	
	public static final int WIDTH = 80;
	
	public UIBehaviorSlot(SlotEnum se, UIWheel w) {
		//Call the constructor of the parent class to set the slot properties
		super(WIDTH, w.getCenterX()-WIDTH/2, w.getY()+w.getHeight()/12, se.toString());
		
		//Keep track of the parent wheel of this slot
		wheel = w;
		
		//These represent the original coordinates of the slot (which we need for correct rotation when the scale is adjusted)
		originalPosition.x = w.getCenterX()-WIDTH/2;
		originalPosition.y = w.getY()+w.getHeight()/12;
		
		//Keep track of the slot enum of this slot, so we know which position it has on the wheel
		slotEnum = se;
		
		setRotation(w.getScaledCenterX()+10, w.getScaledCenterY(), 0);
		
		fade();
		
		interactions();
	}
	
	public UIWheel getUIWheel() {
		return wheel;
	}
	
	public SlotEnum getSlotEnum() {
		return slotEnum;
	}
	
	public IconEnum getBehaviorAssigned() {
		return behaviorAssigned;
	}
	
	/**
	 * x and y are the pivot in scene coordinates and r is extra rotation in degrees, added to the
	 * slot's initial angle.
	 */
	public void setRotation(double x, double y, double r) {
		//This function is passed in the posX and posY of the mouse (or of the RotatedObject caressing point), and returns proper rotation
		//In our case, I'm sending in almost the same position every time
        double newRotation = Math.toRadians(r)+Math.toRadians(slotEnum.getInitialRotation());
        
        //This math is a little lacking in art (i.e. it's a terrible hack to solve the difficult problem of getting an infinitly deep
        //axis to rotate around correctly... let's just hope it stays that way, because I'm pretty sure this works!
        double b = Math.sqrt(Math.pow((x-(originalPosition.x*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.root.getTranslateX()+JavaPuzzleBall.getBorderOffsetX()) - width/2),2) +Math.pow((y-(originalPosition.y*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.root.getTranslateY()+JavaPuzzleBall.getBorderOffsetY()) - height/2 + 112*(1-JavaPuzzleBall.root.getScaleY())),2));
        // c is the chord length for angle newRotation on a circle of radius b, from the law of
        // cosines.
        double c = Math.sqrt(2*b*b*(1-Math.cos(newRotation)));
        double beta;
        // At zero rotation the chord is 0, and dividing by it would give NaN, so beta is forced to
        // 0 and the slot stays at its original position.
        if(c == 0) {
        	beta = 0;
        }
        else {
        	beta = Math.asin((b*Math.sin(newRotation))/c);
        }
        
        imageView.setX(originalPosition.x + c*Math.sin(beta));
        imageView.setY(originalPosition.y + c*Math.cos(beta));
	}
	
	public void setBehaviorAssigned(IconEnum ie) {
		behaviorAssigned = ie;
	}
	
	public void flash() {
        ft = new FadeTransition(javafx.util.Duration.millis(250));
        ft.setNode(imageView);
        ft.setFromValue(0.8);
        ft.setToValue(0);
        ft.setCycleCount(FadeTransition.INDEFINITE);
        ft.playFromStart();
	}
	
	/**
	 * Jumping to zero before stopping restores the transition's starting opacity rather than
	 * leaving the node mid-fade.
	 */
	public void unflash() {
        ft.jumpTo(javafx.util.Duration.ZERO);
        ft.stop();
	}
	
	public void fade() {
		// Any running transition is stopped first, so two fades never drive the same opacity at
		// once.
		if(ft != null) {
			unflash();
		}
        ft = new FadeTransition(javafx.util.Duration.millis(250));
        ft.setNode(imageView);
        ft.setToValue(0.8);
        unflash();
        ft.playFromStart();
	}
	
	public void unfade() {
		if(ft != null) {
			unflash();
		}
        ft = new FadeTransition(javafx.util.Duration.millis(250));
        ft.setNode(imageView);
        ft.setToValue(1);
        ft.playFromStart();
	}
	
	@Override
	public void interactions() {
		super.interactions();
		
    	imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                // The point passed is the slot's center, scaled and shifted into scene coordinates
                // so the wheel can rotate around it.
                wheel.click(me.getSceneX(), me.getSceneY(), new Point2D.Double((imageView.getX()+width/2)*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.getBorderOffsetX()+JavaPuzzleBall.root.getTranslateX(), (imageView.getY()+height/2)*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.getBorderOffsetY()+JavaPuzzleBall.root.getTranslateY()));
            }
        });
    	
    	imageView.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                wheel.drag(me.getSceneX(), me.getSceneY());
            }
        });
    	
    	imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                wheel.release();
            }
        });
	}
}
