/*
 * Lists four slots, each giving an image path through toString and a starting angle in degrees: 0,
 * 90, 180 and 270 for A to D. Since toString returns the path, printing or concatenating a
 * constant yields that path, not the constant's name.
 */
package javafxapplication01;

public enum SlotEnum {

    A {
                @Override
                public String toString() {
                    return "Images/UISlotA.png";
                }

                @Override
                public double getInitialRotation() {
                    return 0;
                }
            },
    B {
                @Override
                public String toString() {
                    return "Images/UISlotB.png";
                }

                @Override
                public double getInitialRotation() {
                    return 90;
                }
            },
    C {
                @Override
                public String toString() {
                    return "Images/UISlotC.png";
                }

                @Override
                public double getInitialRotation() {
                    return 180;
                }
            },
    D {
                @Override
                public String toString() {
                    return "Images/UISlotD.png";
                }

                @Override
                public double getInitialRotation() {
                    return 270;
                }
            };
            

    /**
     * Every constant must override this; the values are degrees, each a quarter turn on from the
     * one before.
     */
    public abstract double getInitialRotation();
    
}
