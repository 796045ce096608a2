package list.adapter.item;

/** Marks a model that a list adapter shows as one row. */
public interface ListItem {
}
