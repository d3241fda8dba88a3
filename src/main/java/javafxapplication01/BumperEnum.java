/*
 * Each constant finds the UI wheel of its own colour by scanning UIWheel.getWheelList() for a
 * wheel with the matching WheelEnum, and returns null if no such wheel is in the list, so callers
 * must check for null.
 */
package javafxapplication01;

public enum BumperEnum {
    BLUE {
        @Override
        public UIWheel getWheel() {
            // Linear scan that returns the first matching wheel, so if the list holds two wheels
            // of one colour, the earlier one wins.
            for (UIWheel wheel : UIWheel.getWheelList()) {
                if (wheel.getWheelEnum() == WheelEnum.BLUE) {
                    return wheel;
                }
            }
            return null;
        }
    }, RED {
        @Override
        public UIWheel getWheel() {
            for (UIWheel wheel : UIWheel.getWheelList()) {
                if (wheel.getWheelEnum() == WheelEnum.RED) {
                    return wheel;
                }
            }
            return null;
        }
    }, GREEN {
        @Override
        public UIWheel getWheel() {
            for (UIWheel wheel : UIWheel.getWheelList()) {
                if (wheel.getWheelEnum() == WheelEnum.GREEN) {
                    return wheel;
                }
            }
            return null;
        }
    };
    
    public abstract UIWheel getWheel();
}
