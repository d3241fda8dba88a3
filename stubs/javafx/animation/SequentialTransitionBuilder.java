package javafx.animation;

import javafx.scene.Node;

/**
 * Stand-in for the JavaFX 2 builder removed from JavaFX after 8: holds the values the game chains
 * and builds today's SequentialTransition from them.
 */
public final class SequentialTransitionBuilder {

    private final SequentialTransition transition = new SequentialTransition();

    public static SequentialTransitionBuilder create() {
        return new SequentialTransitionBuilder();
    }

    public SequentialTransitionBuilder node(Node node) {
        transition.setNode(node);
        return this;
    }

    public SequentialTransitionBuilder children(Animation... children) {
        transition.getChildren().setAll(children);
        return this;
    }

    public SequentialTransitionBuilder cycleCount(int count) {
        transition.setCycleCount(count);
        return this;
    }

    /**
     * Same object on every call; JavaFX 2 built a new one.
     */
    public SequentialTransition build() {
        return transition;
    }
}
