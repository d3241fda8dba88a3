/*
 * The eight compass directions as unit vectors in screen coordinates, where y grows downward, so N
 * is (0, -1) and S is (0, 1). Diagonals use sin 45° for both parts, so every direction has length
 * 1 and a speed means the same distance whichever way the ball moves. bounce reflects a direction
 * off a wall orientation, and the getX and getY overloads that take a speed turn the unit vector
 * into a per-step offset.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

public enum Direction {

    N(0, -1),
    S(0, 1),
    E(1, 0),
    W(-1, 0),
    NE(d(), -(d())),
    NW(-d(), -d()),
    SE(d(), d()),
    SW(-d(), d());
    private final double x;
    private final double y;

    /**
     * A method is used because the enum constants above are built before any static field of the
     * enum could be initialized. It returns about 0.7071.
     */
    private static final double d() {
        return Math.sin(Math.toRadians(45));
    }

    Direction(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Each orientation maps only the directions that hit it; the rest fall through. For example,
     * against HORIZONTAL, SE becomes NE, while E runs parallel and stays E. Against NORTHEAST, SE
     * turns back to NW, N becomes E, and NE and SW are left unchanged.
     */
    public Direction bounce(Orientation orientation) {
        switch (orientation) {
            case HORIZONTAL:
                switch (this) {
                    case N:
                        return S;
                    case S:
                        return N;
                    case SW:
                        return NW;
                    case SE:
                        return NE;
                    case NW:
                        return SW;
                    case NE:
                        return SE;
                }
                break;
            case VERTICAL:
                switch (this) {
                    case SW:
                        return SE;
                    case SE:
                        return SW;
                    case NW:
                        return NE;
                    case NE:
                        return NW;
                    case W:
                        return E;
                    case E:
                        return W;
                }
                break;
            case NORTHEAST:
                switch (this) {
                    case N:
                        return E;
                    case S:
                        return W;
                    case SE:
                        return NW;
                    case NW:
                        return SE;
                    case W:
                        return S;
                    case E:
                        return N;
                }
                break;
            case NORTHWEST:
                switch (this) {
                    case N:
                        return W;
                    case S:
                        return E;
                    case SW:
                        return NE;
                    case NE:
                        return SW;
                    case W:
                        return N;
                    case E:
                        return S;
                }
                break;
        }
        // This is reached by directions parallel to the wall, or when the orientation has no case
        // above.
        return this;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * For example, SE at speed 3.4 gives about 0.7071 × 3.4 ≈ 2.404.
     */
    public double getX(double speed) {
        return x * speed;
    }

    public double getY(double speed) {
        return y * speed;
    }
}
