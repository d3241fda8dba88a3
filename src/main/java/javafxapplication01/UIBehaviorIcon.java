package javafxapplication01;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import javafx.animation.TranslateTransition;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.util.Duration;

/**
 * Draggable behavior icon: each instance registers itself in a static list, and drag/release
 * handlers move it, highlight slots and assign its IconEnum to the wheel slot under the mouse.
 */
public class UIBehaviorIcon extends ClickableUI {
	//Global variable just storing every icon on the screen (if one is on the screen, it's in this list)
	private static ArrayList<UIBehaviorIcon> iconList = new ArrayList<UIBehaviorIcon>();
	
	private IconEnum iconEnum;
	//Information about if the icon is assigned to a slot and what the assigned slot is
	private UIBehaviorSlot assignedSlot = null;
	//We use this list to make sure we do the proper algorithms on the proper bumpers
	private static ArrayList<Bumper> bumperList = new ArrayList<Bumper>();
	private Bumper draggedOverBumper = null;
	private boolean draggedOverGoal = false;
	private boolean draggedOverBall = false;
	private TranslateTransition tt;
	private boolean isTranslating = false;
	//For when the icon is returned to its starting position, we keep track of where it starts
	private int[] iconStartPosition = {0, 0};
	//We use these translations to move the image view where it needs to go based on what the mouse is doing
	private Point2D.Double iconGrabPosition = new Point2D.Double(0,0);
	private Point2D.Double mouseGrabPosition = new Point2D.Double(0,0);
	private Point2D.Double mouseReleasePosition = new Point2D.Double(0,0);
	
	public static final int WIDTH = 70;
	//If there's a mouseRelease within this radius of a centralized point, and we're dragging something over it,
	//then we have collision!
	private static final int draggedOverRadius = 90;
	private Tooltip defaultTooltip = new Tooltip();
	
	public UIBehaviorIcon(int x, int y, IconEnum ie) {
		//Call the constructor of the parent class to set the icon properties
		super(WIDTH, x, y, ie.toString());
		
		//Keep track of the behavior enum of this icon, so we know what it does
		iconEnum = ie;
		
		//Keep track of where the icon is originally located on the screen!
		iconGrabPosition.x = super.getX();
		iconGrabPosition.y = super.getY();
		iconStartPosition[0] = x;
		iconStartPosition[1] = y;
		
		iconList.add(this);
		
		defaultTooltip.setText(iconEnum.getTooltipText());
		Tooltip.install(imageView, defaultTooltip);
		
		interactions();
	}
	
	public static ArrayList<UIBehaviorIcon> getIconList() {
		return iconList;
	}
	
	public UIBehaviorSlot getAssignedSlot() {
		return assignedSlot;
	}
	
	public IconEnum getIconEnum() {
		return iconEnum;
	}
	
	//If an icon is ever placed/found on the wheel, then we want to place the image at the prescribed coordinates of the slot
	public void snapToSlot() {
		// The slot image is 80 wide and the icon 70, so the offsets of 5 and 4 roughly center the
		// icon inside the slot.
		imageView.setX(assignedSlot.getX()+5);
		imageView.setY(assignedSlot.getY()+4);
		assignedSlot.unfade();
		//These lines are to check if we've placed an icon on the blue wheel, so that we unfade the same slots in green!
		if(UIWheel.getWheelList().contains(UIWheel.getParticularWheel(WheelEnum.GREEN)) && assignedSlot.getUIWheel().getWheelEnum().name().matches("BLUE")) {
			UIWheel.getParticularWheel(WheelEnum.GREEN).getParticularSlot(assignedSlot.getSlotEnum()).unfade();
			UIWheel.getParticularWheel(WheelEnum.GREEN).getParticularSlot(assignedSlot.getSlotEnum()).inheritedUnfade = true;
		}
	}
	
	//We use this when not releasing on the UI panel, but just somewhere random
	//We start a TranslateTransition to move the image view back to the original position
	//While it is translating, presses and drags don't move the icon
	//After it's done returning to the original position, we let the image be movable again
	public void returnToStartPosition() {
		isTranslating = true;
        // Translation is relative to the current layout position, so moving by start minus current
        // lands the icon on its start point after 500 ms.
        tt = new TranslateTransition(Duration.millis(500), imageView);
        double translateX = iconStartPosition[0]-getX();
        double translateY = iconStartPosition[1]-getY();
        tt.setToX(translateX);
        tt.setToY(translateY);
        tt.playFromStart();
        
        //Once there, reset the translation and place the image view at the start position itself
        tt.setOnFinished(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent ae) {
            	// Once the slide ends, translateX/Y are reset to zero in one tick and x/y are set
            	// to the start position directly, so a later layout never carries a stale
            	// translation offset.
            	tt.setDuration(javafx.util.Duration.ONE);
                tt.setToX(0);
                tt.setToY(0);
                tt.play();
                tt.setOnFinished(new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent ae) {
                        // isTranslating turns false only here, after the second transition, so
                        // presses and drags are ignored for the whole return trip.
                        imageView.setX(iconStartPosition[0]);
                        imageView.setY(iconStartPosition[1]);
                        isTranslating = false;
                    }
                });
            }
        });
	}
	
	public boolean isMouseClose(ClickableObject co) {
		//Default draggedOverRadius value
		return isMouseClose(co, draggedOverRadius);
	}
	
	/**
	 * The hit box is a square, not a circle: the release point must lie within radius times the
	 * root scale of the object's scaled center on each axis. With scale 0.5 and radius 90, that is
	 * 45 scene pixels either way.
	 */
	public boolean isMouseClose(ClickableObject co, int draggedOverRadius) {
		//This code is broken into a series of ifs to make it easier to read
		//If your mouse is with the x-bounds of the bumper or button center
		if(mouseReleasePosition.x > co.getScaledCenterX()-draggedOverRadius*JavaPuzzleBall.root.getScaleX() && mouseReleasePosition.x < co.getScaledCenterX()+draggedOverRadius*JavaPuzzleBall.root.getScaleX()) {
			//And your mouse is with the y-bounds of the bumper or button center too
			if(mouseReleasePosition.y > co.getScaledCenterY()-draggedOverRadius*JavaPuzzleBall.root.getScaleY() && mouseReleasePosition.y < co.getScaledCenterY()+draggedOverRadius*JavaPuzzleBall.root.getScaleY()) {
				//Than the mouse, if it's pressed, is indeed over the bumper!
				//We may now highlight it!
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Both names must be non-null and must match enum constants; valueOf throws otherwise. If the
	 * named wheel does not exist on this level, the icon stays unassigned at its start position.
	 */
	public void autoAssign(String weString, String seString) {
		if(weString != null && seString != null) {
			WheelEnum we = WheelEnum.valueOf(weString);
			SlotEnum se = SlotEnum.valueOf(seString);
			if(UIWheel.getParticularWheel(we) != null) {
				UIBehaviorSlot s = UIWheel.getParticularWheel(we).getParticularSlot(se);
				s.setBehaviorAssigned(iconEnum);
				assignedSlot = s;
				this.snapToSlot();
			}
		}
	}
	
	@Override
	public void interactions() {
		super.interactions();
		
    	imageView.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                //Get every bumper currently in play
            	//This list is reset everytime the mouse is released
            	bumperList.addAll(RedBumper.getBumperList());
            	bumperList.addAll(BlueBumper.getBumperList());
            	
            	//BIG: Keep track of where the mouse grabbed the icon
            	//This is all relative to the scale of the stackPane!
            	
                pressedHighlight();
                JavaPuzzleBall.getPrimaryStage().getScene().setCursor(Cursor.MOVE);
                
                //Check if image is being animated or autoassigned!
                if(!isTranslating) {
                	//Don't mess with this under any circumstance - we use these to keep track of where the mouse grabbed the icon
                    mouseGrabPosition.x = me.getSceneX();
                    mouseGrabPosition.y = me.getSceneY();
                    // A click without a drag is released where it was pressed.
                    mouseReleasePosition.x = me.getSceneX();
                    mouseReleasePosition.y = me.getSceneY();
                    iconGrabPosition.x = imageView.getX();
                    iconGrabPosition.y = imageView.getY();
                    imageView.toFront();
                }

                //Reset the list of the highlighted slots, so we go back to a blank slate
            	for(UIWheel w : UIWheel.getWheelList()) {
            		w.unfadeAllSlots();
            	}
            }
        });
    	
    	imageView.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
            	//This just gets where the mouse is right now
                
                //Check if image is being animated or autoassigned!
                if(!isTranslating) {
	                //BIG: Keep track of where the mouse grabbed the icon while it was dragged
	                //This is all relative to the scale of the stackPane!
	                
            		//Don't mess with this under any circumstance - we use this line to keep track of where the mouse is
	                mouseReleasePosition.x = me.getSceneX();
	                mouseReleasePosition.y = me.getSceneY();
	                
	                //The new positions of the icon, based on where the mouse dragged it!
	                //The magic formula is that the componentDragDistance is equal to (the position of the mouse when it left the icon -
	                //the position of the mouse when it released the icon) divided by the scale (so our deecenteredness scaled correctly
	                //to the pane size)
	                //That is added to the original position (which is marked by the position of where the mouse grabbed it, not the original
	                //position on the scene)
	                double newPositionX = (mouseReleasePosition.x-mouseGrabPosition.x)/JavaPuzzleBall.root.getScaleX()+iconGrabPosition.x;
	                double newPositionY = (mouseReleasePosition.y-mouseGrabPosition.y)/JavaPuzzleBall.root.getScaleY()+iconGrabPosition.y;
	                
	                //We have to constrain these icons, or the user can force the icon under buttons or off the panel
	                if(newPositionX < -80) {
	                	imageView.setX(-80);
	                }
	                else if(newPositionX>JavaPuzzleBall.nativeWidth) {
	                	//Add ten to make sure there's a margin above for the correct mouse offset
	                	imageView.setX(JavaPuzzleBall.nativeWidth+10);
	                }
	                else {
	                	imageView.setX(newPositionX);
	                }
	                if(newPositionY < -80) {
	                	imageView.setY(-80);
	                }
	                else if(newPositionY>JavaPuzzleBall.nativeHeight) {
	                	//Add ten to make sure there's a margin above for the correct mouse offset
	                	imageView.setY(JavaPuzzleBall.nativeHeight+10);
	                }
	                else {
	                	imageView.setY(newPositionY);
	                }
	                
	                //We're going to set up a bunch of if/elses here to determine if the mouse is dragged on any objects
	                //Starting with bumpers
	                //Dragging the object over the bumper of the proper color makes the wheel active!
	                if(draggedOverBumper == null && !draggedOverGoal && !draggedOverBall) {
	                	for(Bumper b : bumperList) {
	                		if(isMouseClose(b)) {
	                			Goal.getSingletonGoal().tooltipDrag();
	                			// The bumper's enum name must match a WheelEnum constant, or
	                			// valueOf throws.
	                			UIWheel.getParticularWheel(WheelEnum.valueOf(b.getBumperEnum().toString())).highlightAllSlots();
	                			draggedOverBumper = b;
	                		}
	                	}
	                }
	                else if(draggedOverBumper != null && !isMouseClose(draggedOverBumper)) {
	            		Goal.getSingletonGoal().tooltipCancel();
	            		UIWheel.getParticularWheel(WheelEnum.valueOf(draggedOverBumper.getBumperEnum().toString())).unfadeAllSlots();
        				draggedOverBumper = null;
	                }
	                //Here we're doing goal collision, with a smaller radius to enter than to leave
	                if(draggedOverBumper == null && !draggedOverGoal && !draggedOverBall && isMouseClose(Goal.getSingletonGoal(), 60)) {
	                	Goal.getSingletonGoal().tooltipDrag();
                		for(UIWheel w : UIWheel.getWheelList()) {
	                  		w.highlightAllSlots();
                			draggedOverGoal = true;
                		}
	                }
	                else if(draggedOverGoal && !isMouseClose(Goal.getSingletonGoal())) {
	            		Goal.getSingletonGoal().tooltipCancel();
	            		for(UIWheel w : UIWheel.getWheelList()) {
                			w.unfadeAllSlots();
                			draggedOverGoal = false;
                		}
	                }
	                //Here we're doing ball collision
	                Ball.getSingletonBall().resetCenterPoints();
	                if(draggedOverBumper == null && !draggedOverGoal && !draggedOverBall && isMouseClose(Ball.getSingletonBall())) {
	                	Goal.getSingletonGoal().tooltipDrag();
                		for(UIWheel w : UIWheel.getWheelList()) {
	                       w.highlightAllSlots();
                			draggedOverBall = true;
                		}
	                }
	                else if(draggedOverBall && !isMouseClose(Ball.getSingletonBall())) {
	            		Goal.getSingletonGoal().tooltipCancel();
	            		for(UIWheel w : UIWheel.getWheelList()) {
                			w.unfadeAllSlots();
                			draggedOverBall = false;
                		}
	                }
	                
                    //If the mouse is dragged over a numerical slot, than that slot is highlighted
	                for(UIWheel w : UIWheel.getWheelList()) {
	                	for(UIBehaviorSlot s : w.getSlotList()) {
	                		// Slot bounds are mapped from layout to scene coordinates: scale, then
	                		// root translation, then border offset.
	                		if(mouseReleasePosition.x > s.getX()*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.root.getTranslateX()+JavaPuzzleBall.getBorderOffsetX() && mouseReleasePosition.x < (s.getX()+s.getWidth())*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.root.getTranslateX()+JavaPuzzleBall.getBorderOffsetX() && mouseReleasePosition.y > s.getY()*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.root.getTranslateY()+JavaPuzzleBall.getBorderOffsetY() && mouseReleasePosition.y < (s.getY()+s.getHeight())*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.root.getTranslateY()+JavaPuzzleBall.getBorderOffsetY()) {
	                			s.highlight();
	                			
                				//And if that slot doesn't already have a behavior, then the current icon being dragged assigns its behavior to it!
                				if(s.getBehaviorAssigned() == null) {
                					if(UIPlayButton.getIsPlaying()) {
                						Goal.getSingletonGoal().tooltipEdit();
                					}
            						UIPlayButton.stop();
                					//First, assign the behavior of the icon (linking it to the bumpers being controlled) to the slot
                					//And second, associate the icon with the slot it falls on
                					//Gets an array filled with every bumper of the proper color
                					iconEnum.assignBehavior(w.getWheelEnum().getBumperList(), s, w.getWheelEnum().getColor(), w.getWheelEnum(), false);
                					s.setBehaviorAssigned(iconEnum);
                					assignedSlot = s;
                					imageView.toFront();
                				}
	                		}
	                		//If a behavior has already been assigned to this slot, and it was assigned via this icon, be sure to unassignBehavior
            				else if(s.getBehaviorAssigned() == iconEnum && (assignedSlot == s || assignedSlot == null)) {
            					if(UIPlayButton.getIsPlaying()) {
            						Goal.getSingletonGoal().tooltipEdit();
            					}
            					UIPlayButton.stop();
            					s.unhighlight();
            					iconEnum.removeBehavior(w.getWheelEnum().getBumperList(), s, w.getWheelEnum());
            					if(assignedSlot != null) {
            						// Clearing a blue slot drops the inherited-unfade mark from
            						// the matching green slot.
            						if(UIWheel.getWheelList().contains(UIWheel.getParticularWheel(WheelEnum.GREEN)) && assignedSlot.getUIWheel().getWheelEnum().name().matches("BLUE")) {
            							UIWheel.getParticularWheel(WheelEnum.GREEN).getParticularSlot(assignedSlot.getSlotEnum()).inheritedUnfade = false;
            						}
            					}
            					s.setBehaviorAssigned(null);
            					assignedSlot = null;
            				}
	                	}
	                }
                }
            }
        });
    	
    	imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
            	bumperList.clear();
                
                highlight();
                JavaPuzzleBall.getPrimaryStage().getScene().setCursor(Cursor.DEFAULT);
                
            	Goal.getSingletonGoal().tooltipCancel();
                
        		for(UIWheel w : UIWheel.getWheelList()) {
        			w.fadeAllSlots();
        		}
                
                //Check if image is being animated or autoassigned!
                if(!isTranslating) {
                	//If we're released outside of the UI panel, than return to the original position
                	if(mouseReleasePosition.x < 900*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.root.getTranslateX()+JavaPuzzleBall.getBorderOffsetX() || mouseReleasePosition.x > JavaPuzzleBall.nativeWidth*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.root.getTranslateX()+JavaPuzzleBall.getBorderOffsetX() || mouseReleasePosition.y < 0*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.root.getTranslateY()+JavaPuzzleBall.getBorderOffsetY() || mouseReleasePosition.y > JavaPuzzleBall.nativeHeight*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.root.getTranslateY()+JavaPuzzleBall.getBorderOffsetY()) {
                		if(draggedOverBumper != null || draggedOverGoal || draggedOverBall) {
            				draggedOverBumper = null;
                  			draggedOverGoal = false;
                  			draggedOverBall = false;
                		}
                		returnToStartPosition();
                		return;
                	}
                    
    	            //This is the same kind of logic we used before, only we're releasing rather than dragging...
    	            //If we release over the slot this icon is assigned to, snap to it and unhighlight it
                	for(UIWheel w : UIWheel.getWheelList()) {
                		for(UIBehaviorSlot s : w.getSlotList()) {
                			if(mouseReleasePosition.x > s.getX()*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.root.getTranslateX()+JavaPuzzleBall.getBorderOffsetX() && mouseReleasePosition.x < (s.getX()+s.getWidth())*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.root.getTranslateX()+JavaPuzzleBall.getBorderOffsetX() && mouseReleasePosition.y > s.getY()*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.root.getTranslateY()+JavaPuzzleBall.getBorderOffsetY() && mouseReleasePosition.y < (s.getY()+s.getHeight())*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.root.getTranslateY()+JavaPuzzleBall.getBorderOffsetY()) {
                				// Only the slot this icon owns snaps it in place; released
                				// elsewhere on the panel, the icon stays where it was dropped.
                				if(assignedSlot == s) {
                					snapToSlot();
    								s.unhighlight();
    								break;
                				}
                			}
                		}
                	}
                }
            }
        });
	}
}
