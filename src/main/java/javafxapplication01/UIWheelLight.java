/*
 * Draws one small light on the rim of a UIWheel and moves it around the wheel's center by angle.
 * Its position is kept as an angle in radians, shifted by 180 degrees so that angle 0 sits at the
 * top. The wheel creates its lights and turns or offsets them while being dragged, and each light
 * passes its own mouse events back to the wheel.
 */
package javafxapplication01;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class UIWheelLight extends ClickableUI{
    private double rotation;
    private UIWheel wheel;
    private double radiusY;
    private double radiusX;
    
    //-----------------------------------------------------------
    //Constructor
    //----------------------------------------------------------
    public UIWheelLight( double r, UIWheel w){
        this(r,w,UIWheelLightEnum.OFF);    
    }
    public UIWheelLight( double r, UIWheel w, UIWheelLightEnum le){
        super(13,w.getCenterX()-6.5,w.getCenterY()-7,le.toString());
        // Adding 180 makes r=0 land at the top: 180 degrees gives sin 0 and cos -1, so the light
        // sits above the center, while r=90 gives 270 degrees and sin -1, which puts it on the
        // left.
        rotation = Math.toRadians((r+180)%360);
        wheel = w;
        radiusY = wheel.getHeight()/2;
        radiusX = wheel.getWidth()/2;
        setPosition();
        if(le.equals(UIWheelLightEnum.ON))imageView.setVisible(false); //offset indicator is invisible
        this.interactions();
    }

    
    //Rotate so it follows around the wheel
    public void setRotation(double r){
        // Gives the same position as the constructor's (r+180)%360, because the two angles differ
        // by 360 degrees.
        rotation = Math.toRadians(r-180);
        setPosition();
    }
    
    private void setPosition(){
            imageView.setX((wheel.getCenterX()-width/2 + (radiusX-6.5)*Math.sin(rotation)));
            imageView.setY((wheel.getCenterY()-height/2 + (radiusY-7)*Math.cos(rotation)));
    }
    
    //Overloaded version shows the light offset from its current position by "r"
    public void setPosition(double r){
        r = Math.toRadians(r % 360);
        // The stored rotation is not changed. For the top light, r=45 gives 180-45=135 degrees, so
        // sin is 0.707 and cos is -0.707, which moves the light to the upper right.
        imageView.setX((wheel.getCenterX()-width/2 + (radiusX-6.5)*Math.sin(rotation-r)));
        imageView.setY((wheel.getCenterY()-height/2 + (radiusY-7)*Math.cos(rotation-r)));
    }
    
    public void setVisible(boolean b){
       imageView.setVisible(b);
    }
    
    
    @Override
    public void interactions(){
        super.interactions();
        // Pressing, dragging or releasing on a light turns the wheel just as grabbing the wheel
        // image does.
        imageView.setOnMousePressed(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){ 
                wheel.click(me.getSceneX(),me.getSceneY());
            }
        });
        imageView.setOnMouseDragged(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){ 
                wheel.drag(me.getSceneX(),me.getSceneY());
            }
        });
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent me){ 
                wheel.release();
            }
        });
    }
}
