package javafx.animation;

import javafx.scene.Node;
import javafx.util.Duration;

/**
 * Stand-in for the JavaFX 2 builder removed from JavaFX after 8: holds the values the game chains
 * and builds today's TranslateTransition from them.
 */
public final class TranslateTransitionBuilder {

    private final TranslateTransition transition = new TranslateTransition();

    public static TranslateTransitionBuilder create() {
        return new TranslateTransitionBuilder();
    }

    public TranslateTransitionBuilder duration(Duration duration) {
        transition.setDuration(duration);
        return this;
    }

    public TranslateTransitionBuilder interpolator(Interpolator interpolator) {
        transition.setInterpolator(interpolator);
        return this;
    }

    public TranslateTransitionBuilder node(Node node) {
        transition.setNode(node);
        return this;
    }

    public TranslateTransitionBuilder toY(double value) {
        transition.setToY(value);
        return this;
    }

    /**
     * Returns the same object on every call; the JavaFX 2 builder made a new one.
     */
    public TranslateTransition build() {
        return transition;
    }
}
