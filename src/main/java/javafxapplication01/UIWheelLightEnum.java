/*
 * Picks a wheel light's image: each constant's toString gives the image path that is loaded.
 */
package javafxapplication01;

public enum UIWheelLightEnum {
     
    OFF {
        @Override
        public String toString(){
            return "Images/WheelLight.png";
        }
    },
    ON {
        @Override
        public String toString(){
            return "Images/WheelLightOn.png";
        }
    };
}
