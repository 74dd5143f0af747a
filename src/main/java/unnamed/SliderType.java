package unnamed;

/** How a slider block lays out its row. */
public enum SliderType {
    LINEAR,
    GRID,
    SNAP
}
