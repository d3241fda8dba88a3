package javafxapplication01;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;

//UI for one wheel
public class UIWheel extends ClickableUI{
    /**
     * Registry of every wheel ever constructed. Nothing here removes entries, so
     * getParticularWheel returns the first wheel built with that enum.
     */
    private static ArrayList<UIWheel> wheelList = new ArrayList<UIWheel>();
    private ArrayList<UIBehaviorSlot> slotList= new ArrayList<UIBehaviorSlot>();
    private ArrayList<UIWheelLight> lightList= new ArrayList<UIWheelLight>();
    private double rotation =0;
    private boolean isDragging = false;
    private Point2D.Double mouseGrabPosition = new Point2D.Double(0,0);
    private Point2D.Double mouseReleasePosition = new Point2D.Double(0,0);
    private WheelEnum wheelEnum; 
    //-----------------------------------------------------------
    //Constructor
    //----------------------------------------------------------
    public UIWheel(int x, int y, WheelEnum w){
        super(312,x,y,w.toString());
        wheelEnum = w;
        // The center must be set before createSlots and createLights, because each UIWheelLight
        // reads getCenterX and getCenterY in its constructor.
        centerX = imageView.getX()+width/2;
        centerY = imageView.getY()+height/2;
        createSlots();
        createLights();
        wheelList.add(this);
        this.interactions();
    }
    
    //-----------------------------------------------------------
    //Getters
    //----------------------------------------------------------
    public static ArrayList<UIWheel> getWheelList(){
        return wheelList;
    }
    public static UIWheel getParticularWheel(WheelEnum we){
        for(UIWheel w: wheelList){
            if(w.getWheelEnum()==we)return w;      
        }
        return null;
    }
    
    //Create the 4 slots for icon assignment
    private void createSlots(){
        if(slotList.isEmpty()){
            slotList.add(new UIBehaviorSlot(SlotEnum.A, this));
            slotList.add(new UIBehaviorSlot(SlotEnum.B, this));
            slotList.add(new UIBehaviorSlot(SlotEnum.C, this));
            slotList.add(new UIBehaviorSlot(SlotEnum.D, this));
        }
    }
    //Getters
    public ArrayList<UIBehaviorSlot> getSlotList(){
        return slotList;
    }
    
    public UIBehaviorSlot getParticularSlot(SlotEnum se){
        for(UIBehaviorSlot s: slotList){
            if(s.getSlotEnum()==se)return s;      
        }
        return null;
    }
    
    public void highlightAllSlots(){
        for(UIBehaviorSlot s: slotList){
            // Slots that already hold a behavior, or that have inheritedUnfade set, keep their
            // look. The same rule applies in the three methods below.
            if(s.getBehaviorAssigned()==null&&!s.inheritedUnfade){
                s.flash();
            }
        }
    }
    
    public void unhighlightAllSlots(){
        for(UIBehaviorSlot s: slotList){
            if(s.getBehaviorAssigned()==null&&!s.inheritedUnfade){
                s.unflash();
            }
        }
    }
    
    public void fadeAllSlots(){
        for(UIBehaviorSlot s: slotList){
            if(s.getBehaviorAssigned()==null&&!s.inheritedUnfade){
                s.fade();
            }
        }
    }
    
    public void unfadeAllSlots(){
        for(UIBehaviorSlot s: slotList){
            if(s.getBehaviorAssigned()==null&&!s.inheritedUnfade){
                s.unfade();
            }
        }
    }
    
    //Create the 8 lights around the wheel plus a hidden offset indicator light
    private void createLights(){
        // The offset light must stay last: click, drag and release reach it through
        // lightList.get(lightList.size()-1).
        if(lightList.isEmpty()){
            lightList.add(new UIWheelLight(0,this));
            lightList.add(new UIWheelLight(45,this));
            lightList.add(new UIWheelLight(90,this));
            lightList.add(new UIWheelLight(135,this));
            lightList.add(new UIWheelLight(180,this));
            lightList.add(new UIWheelLight(225,this));
            lightList.add(new UIWheelLight(270,this));
            lightList.add(new UIWheelLight(315,this));
            lightList.add(new UIWheelLight(0,this,UIWheelLightEnum.ON)); //offset light
        }
    }
    //Getter
    public ArrayList<UIWheelLight> getLightList(){
        return lightList;
    }

    private double centerX;
    private double centerY;
    //Getters
    public double getRotation(){
        return rotation;
    }
    public WheelEnum getWheelEnum(){
        return wheelEnum;
    }
    public double getCenterX(){
        return centerX;
    }
    public double getCenterY(){
        return centerY;
    }
    public double getScaledCenterX(){
        // Maps the layout center into scene coordinates so it can be compared with MouseEvent
        // scene positions. With centerX 200, scale 0.5, translate 10 and border offset 5 the
        // result is 115.
        return centerX*JavaPuzzleBall.root.getScaleX()+JavaPuzzleBall.root.getTranslateX()+JavaPuzzleBall.getBorderOffsetX();
    }
    public double getScaledCenterY(){
        return centerY*JavaPuzzleBall.root.getScaleY()+JavaPuzzleBall.root.getTranslateY()+JavaPuzzleBall.getBorderOffsetY();
    }
    
    /**
     * Law of cosines: a is center to release, b is center to grab, c is grab to release. The angle
     * at the center is acos((c²-a²-b²)/(-2ab)). Example: center (0,0), grab (10,0), release (0,10)
     * gives a=b=10, c²=200 and an argument of 0, so 90 degrees. The sign flips once if the grab
     * point is left of the center, and again if the release point lies above the center-grab line;
     * for a grab straight above or below the center, if it lies counterclockwise of that line.
     */
    public double getAngleChange(Point2D.Double mouseReleasePosition, Point2D.Double mouseGrabPosition){
        double a = Math.sqrt(Math.pow(this.getScaledCenterX()-mouseReleasePosition.x,2)+Math.pow(this.getScaledCenterY()-mouseReleasePosition.y,2));
        double b = Math.sqrt(Math.pow(this.getScaledCenterX()-mouseGrabPosition.x,2)+Math.pow(this.getScaledCenterY()-mouseGrabPosition.y,2));
        double c = Math.sqrt(Math.pow(mouseGrabPosition.x-mouseReleasePosition.x,2)+Math.pow(mouseGrabPosition.y-mouseReleasePosition.y,2));
        double slope, y0;
        // A grab directly above or below the center would divide by zero, so slope is forced to 0
        // and the side test uses the vertical line through the center instead.
        if(this.getScaledCenterX()==mouseGrabPosition.x) slope=0;
        else slope =(this.getScaledCenterY()-mouseGrabPosition.y)/(this.getScaledCenterX()-mouseGrabPosition.x);
        y0= this.getScaledCenterY()-slope*this.getScaledCenterX(); //y-intercept of line connecting wheel center and mouse grab
        // A point on the center would make the cosine formula divide by zero, so the change is 0.
        if(a==0||b==0)return 0;
        // Rounding can push the cosine of a straight line just past 1 or -1, so it is kept in range.
        double change = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, (c*c-a*a-b*b)/(-2*a*b)))));
        if(mouseGrabPosition.x<this.getScaledCenterX()){
            change *= -1;
        }
        if(this.getScaledCenterX()==mouseGrabPosition.x ? (mouseReleasePosition.x<this.getScaledCenterX())==(mouseGrabPosition.y<this.getScaledCenterY())
                : (slope*mouseReleasePosition.x+y0) > mouseReleasePosition.y){ //mouse release position is above the line
            change *= -1; 
        }
        return change;
    }
    
    //Rotate wheel
    private void setAngle(double angle){
        Bumper.rotateAll(wheelEnum.getBumperList(),angle,wheelEnum.getBumperEnum());
        for (UIBehaviorSlot s: slotList) {
            s.setRotation(this.getScaledCenterX(),this.getScaledCenterY(),angle+rotation);
        }
        for (UIBehaviorIcon i: UIBehaviorIcon.getIconList()) {
            if(i.getAssignedSlot()!=null) i.snapToSlot();
        } 
    }
    
    //Snap 'angle' to the nearest multiple of 45 degrees
    public double snapAngle(double angle){
        
        if(angle<= -157.5){
            return -180;
        }
        else if(angle<=-112.5&&angle> -157.5){
            return -135;
        }
        else if(angle<=-67.5&&angle> -112.5){ 
            return -90;
        }
        else if(angle<=-22.5&&angle> -67.5){ 
            return -45;
        }
        else if(angle<=22.5&&angle>-22.5){ 
            return 0;
        }
        else if(angle<=67.5&&angle> 22.5){ 
            return 45;
        }
        else if(angle<=112.5&&angle> 67.5){ 
            return 90;
        }
        else if(angle<=157.5&&angle> 112.5){ 
            return 135;
        }
        else{
            return 180;
        }       
    }     
    
    //Bind dragging wheel to mouse
    //Variation for icon grabs a wheel
    public void click(double x, double y, Point2D.Double slotCenter){
        // Points the offset light from straight up (a reference point 20 px above the center)
        // toward the slot, snapped to 45 degrees.
        if(UIPlayButton.getIsPlaying())Goal.getSingletonGoal().tooltipEdit();
        UIPlayButton.stop();
        JavaPuzzleBall.getPrimaryStage().getScene().setCursor(Cursor.MOVE);
        mouseGrabPosition.x=x;
        mouseGrabPosition.y=y;
        lightList.get(lightList.size()-1).setVisible(true);

        double r = this.snapAngle(this.getAngleChange(new Point2D.Double(this.getScaledCenterX(),this.getScaledCenterY()-20), slotCenter));
        lightList.get(lightList.size()-1).setRotation(r);    
    }
    //Normal clicking variation
    public void click(double x, double y){
        if(UIPlayButton.getIsPlaying())Goal.getSingletonGoal().tooltipEdit();
        UIPlayButton.stop();
        JavaPuzzleBall.getPrimaryStage().getScene().setCursor(Cursor.MOVE);
        mouseGrabPosition.x=x;
        mouseGrabPosition.y=y;
        lightList.get(lightList.size()-1).setVisible(true);
        double r = this.snapAngle(this.getAngleChange(new Point2D.Double(this.getScaledCenterX(),this.getScaledCenterY()-20), mouseGrabPosition));
        lightList.get(lightList.size()-1).setRotation(r);
    }
    
    //Drag
    public void drag (double x, double y){
        // Only a real drag sets this, so a press and release without movement leaves rotation
        // unchanged.
        isDragging=true;
        mouseReleasePosition.x=x;
        mouseReleasePosition.y=y;
        // The wheel follows the mouse unsnapped, while the offset light previews the snapped
        // result.
        this.setAngle(this.getAngleChange(mouseReleasePosition,mouseGrabPosition));
        lightList.get(lightList.size()-1).setPosition(this.snapAngle(this.getAngleChange(mouseReleasePosition,mouseGrabPosition)));
    }
    
    //Stop dragging wheel from mouse
    public void release(){
        // The tooltip is cancelled on every release, even one without a drag.
        Goal.getSingletonGoal().tooltipCancel();
        if(isDragging){
            // setAngle adds the old rotation, so rotation has to be updated only after this call.
            // rotation is never wrapped into a range, so 180 plus 180 is stored as 360.
            this.setAngle(this.snapAngle(this.getAngleChange(mouseReleasePosition,mouseGrabPosition)));
            Bumper.resetOriginalRotationAll(wheelEnum.getBumperList(),wheelEnum.getBumperEnum());
            rotation+=this.snapAngle(this.getAngleChange(mouseReleasePosition,mouseGrabPosition));
            isDragging =false;
        }
        JavaPuzzleBall.getPrimaryStage().getScene().setCursor(Cursor.DEFAULT);
        lightList.get(lightList.size()-1).setVisible(false);
    }
    
    @Override
    public void interactions(){
        super.interactions();
        imageView.setOnMousePressed(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){ 
                click(me.getSceneX(),me.getSceneY());
            }
        });
        imageView.setOnMouseDragged(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){ 
                drag(me.getSceneX(),me.getSceneY());
            }
        });
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){ 
                release();
            }
        });
    }
}
