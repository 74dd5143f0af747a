package unnamed;

/** An item shown in a slider block. */
public interface SliderItem {
}
