/*
 * Copies integer ids from app.sticker.R.id into same-named public static final int fields, so
 * other code can refer to them through ResourceIds instead of through R.id. The class has no
 * methods and no state besides these constants, so no call order is involved. Each field is
 * assigned once from the R.id field with the identical name. If that R.id field is a constant
 * expression, the compiler inlines its value; otherwise the value is read when ResourceIds is
 * first initialized. The fields are listed in character-code order, which explains placements that
 * look odd at first sight.
 */
package app.sticker;

// View ids used by this module's layouts.
public final class ResourceIds {
  /**
   * The names starting with capitals come first because uppercase letters have lower character
   * codes than lowercase ones: 'B' is 66, 'E' 69 and 'T' 84, while 'a' is 97. Each initializer
   * names a field of app.sticker.R.id that must exist under exactly that name, or this class does
   * not compile. Renaming an id therefore means changing both sides here, and any reader of the
   * old name.
   */
  public static final int BOTTOM_END = app.sticker.R.id.BOTTOM_END;

  public static final int BOTTOM_START = app.sticker.R.id.BOTTOM_START;

  /**
   * The mixed case is copied as it stands, because the Java identifier here must match the R.id
   * field it reads. Emoji_GridView sorts after BOTTOM_START and before TOP_END because 'E' (69)
   * falls between 'B' (66) and 'T' (84).
   */
  public static final int Emoji_GridView = app.sticker.R.id.Emoji_GridView;

  public static final int TOP_END = app.sticker.R.id.TOP_END;

  public static final int TOP_START = app.sticker.R.id.TOP_START;

  /**
   * Like every field here, this is an int id whose numeric value is assigned outside this class.
   * Code should compare against the named field and never against a literal number, since only the
   * name is fixed by what this class shows.
   */
  public static final int accessibility_action_clickable_span = app.sticker.R.id.accessibility_action_clickable_span;

  /**
   * The numbered series runs from 0 to 31, which is 32 fields, but it is sorted as text rather
   * than as numbers. For that reason the suffixes 0, 1 and 10 through 19 appear before 2.
   */
  public static final int accessibility_custom_action_0 = app.sticker.R.id.accessibility_custom_action_0;

  public static final int accessibility_custom_action_1 = app.sticker.R.id.accessibility_custom_action_1;

  /**
   * Here is the text ordering worked through: "…_1" is a prefix of "…_10", so the shorter name
   * sorts first, and "…_10" through "…_19" follow before "…_2". The suffix '1' (49) is lower than
   * '2' (50), so every name starting with the digit 1 precedes the digit 2.
   */
  public static final int accessibility_custom_action_10 = app.sticker.R.id.accessibility_custom_action_10;

  public static final int accessibility_custom_action_11 = app.sticker.R.id.accessibility_custom_action_11;

  public static final int accessibility_custom_action_12 = app.sticker.R.id.accessibility_custom_action_12;

  public static final int accessibility_custom_action_13 = app.sticker.R.id.accessibility_custom_action_13;

  public static final int accessibility_custom_action_14 = app.sticker.R.id.accessibility_custom_action_14;

  public static final int accessibility_custom_action_15 = app.sticker.R.id.accessibility_custom_action_15;

  public static final int accessibility_custom_action_16 = app.sticker.R.id.accessibility_custom_action_16;

  public static final int accessibility_custom_action_17 = app.sticker.R.id.accessibility_custom_action_17;

  public static final int accessibility_custom_action_18 = app.sticker.R.id.accessibility_custom_action_18;

  public static final int accessibility_custom_action_19 = app.sticker.R.id.accessibility_custom_action_19;

  /**
   * The suffix 2 comes only after all names starting with 1 (1, 10–19). The same pattern repeats
   * for 20–29 before 3, and for 30–31 before 4.
   */
  public static final int accessibility_custom_action_2 = app.sticker.R.id.accessibility_custom_action_2;

  public static final int accessibility_custom_action_20 = app.sticker.R.id.accessibility_custom_action_20;

  public static final int accessibility_custom_action_21 = app.sticker.R.id.accessibility_custom_action_21;

  public static final int accessibility_custom_action_22 = app.sticker.R.id.accessibility_custom_action_22;

  public static final int accessibility_custom_action_23 = app.sticker.R.id.accessibility_custom_action_23;

  public static final int accessibility_custom_action_24 = app.sticker.R.id.accessibility_custom_action_24;

  public static final int accessibility_custom_action_25 = app.sticker.R.id.accessibility_custom_action_25;

  public static final int accessibility_custom_action_26 = app.sticker.R.id.accessibility_custom_action_26;

  public static final int accessibility_custom_action_27 = app.sticker.R.id.accessibility_custom_action_27;

  public static final int accessibility_custom_action_28 = app.sticker.R.id.accessibility_custom_action_28;

  public static final int accessibility_custom_action_29 = app.sticker.R.id.accessibility_custom_action_29;

  /**
   * The suffix 3 precedes 30 and 31 because it is their prefix. The suffixes 4 through 9, with no
   * two-digit partners left, then follow in plain numeric order.
   */
  public static final int accessibility_custom_action_3 = app.sticker.R.id.accessibility_custom_action_3;

  public static final int accessibility_custom_action_30 = app.sticker.R.id.accessibility_custom_action_30;

  public static final int accessibility_custom_action_31 = app.sticker.R.id.accessibility_custom_action_31;

  public static final int accessibility_custom_action_4 = app.sticker.R.id.accessibility_custom_action_4;

  public static final int accessibility_custom_action_5 = app.sticker.R.id.accessibility_custom_action_5;

  public static final int accessibility_custom_action_6 = app.sticker.R.id.accessibility_custom_action_6;

  public static final int accessibility_custom_action_7 = app.sticker.R.id.accessibility_custom_action_7;

  public static final int accessibility_custom_action_8 = app.sticker.R.id.accessibility_custom_action_8;

  public static final int accessibility_custom_action_9 = app.sticker.R.id.accessibility_custom_action_9;

  /**
   * A name sorts before any longer name that starts with it, so action_bar precedes
   * action_bar_activity_content and the rest of the action_bar_ names.
   */
  public static final int action_bar = app.sticker.R.id.action_bar;

  public static final int action_bar_activity_content = app.sticker.R.id.action_bar_activity_content;

  public static final int action_bar_container = app.sticker.R.id.action_bar_container;

  public static final int action_bar_root = app.sticker.R.id.action_bar_root;

  public static final int action_bar_spinner = app.sticker.R.id.action_bar_spinner;

  public static final int action_bar_subtitle = app.sticker.R.id.action_bar_subtitle;

  public static final int action_bar_title = app.sticker.R.id.action_bar_title;

  public static final int action_container = app.sticker.R.id.action_container;

  public static final int action_context_bar = app.sticker.R.id.action_context_bar;

  public static final int action_divider = app.sticker.R.id.action_divider;

  public static final int action_image = app.sticker.R.id.action_image;

  public static final int action_menu_divider = app.sticker.R.id.action_menu_divider;

  public static final int action_menu_presenter = app.sticker.R.id.action_menu_presenter;

  public static final int action_mode_bar = app.sticker.R.id.action_mode_bar;

  public static final int action_mode_bar_stub = app.sticker.R.id.action_mode_bar_stub;

  public static final int action_mode_close_button = app.sticker.R.id.action_mode_close_button;

  public static final int action_text = app.sticker.R.id.action_text;

  /**
   * actions follows every action_ name: the two names agree up to "action", and then '_' (95) is
   * lower than 's' (115).
   */
  public static final int actions = app.sticker.R.id.actions;

  public static final int activity_chooser_view_content = app.sticker.R.id.activity_chooser_view_content;

  /**
   * Short names like this one are still separate static fields. A class can declare each name only
   * once, so a duplicate name added here would not compile; whether two different names share a
   * value depends solely on R.id.
   */
  public static final int add = app.sticker.R.id.add;

  public static final int adjust_height = app.sticker.R.id.adjust_height;

  public static final int adjust_width = app.sticker.R.id.adjust_width;

  public static final int alertTitle = app.sticker.R.id.alertTitle;

  public static final int all = app.sticker.R.id.all;

  public static final int async = app.sticker.R.id.async;

  public static final int audioAutoDeleteGroup = app.sticker.R.id.audioAutoDeleteGroup;

  public static final int audio_play_button = app.sticker.R.id.audio_play_button;

  public static final int audio_progress = app.sticker.R.id.audio_progress;

  public static final int audio_time_stream = app.sticker.R.id.audio_time_stream;

  public static final int audio_time_stream_length = app.sticker.R.id.audio_time_stream_length;

  public static final int auto = app.sticker.R.id.auto;

  /**
   * Like every field, this is static and final, so code cannot reassign it after class
   * initialization. A mistaken id can only be changed by editing the R.id side or this
   * initializer.
   */
  public static final int baseline = app.sticker.R.id.baseline;

  public static final int blocking = app.sticker.R.id.blocking;

  public static final int bottom = app.sticker.R.id.bottom;

  public static final int browser_actions_header_text = app.sticker.R.id.browser_actions_header_text;

  public static final int browser_actions_menu_item_icon = app.sticker.R.id.browser_actions_menu_item_icon;

  public static final int browser_actions_menu_item_text = app.sticker.R.id.browser_actions_menu_item_text;

  public static final int browser_actions_menu_items = app.sticker.R.id.browser_actions_menu_items;

  public static final int browser_actions_menu_view = app.sticker.R.id.browser_actions_menu_view;

  public static final int btn_cancel = app.sticker.R.id.btn_cancel;

  public static final int buttonPanel = app.sticker.R.id.buttonPanel;

  public static final int cancel_button = app.sticker.R.id.cancel_button;

  public static final int center = app.sticker.R.id.center;

  public static final int checkAutoDelete = app.sticker.R.id.checkAutoDelete;

  public static final int checkbox = app.sticker.R.id.checkbox;

  public static final int checked = app.sticker.R.id.checked;

  public static final int chip = app.sticker.R.id.chip;

  /**
   * chip1 through chip3 follow chip and precede chip_group, because the digits '1' to '3' (49–51)
   * are lower than '_' (95) at the position after "chip".
   */
  public static final int chip1 = app.sticker.R.id.chip1;

  public static final int chip2 = app.sticker.R.id.chip2;

  public static final int chip3 = app.sticker.R.id.chip3;

  public static final int chip_group = app.sticker.R.id.chip_group;

  public static final int chronometer = app.sticker.R.id.chronometer;

  public static final int clear_text = app.sticker.R.id.clear_text;

  public static final int closeGif = app.sticker.R.id.closeGif;

  public static final int confirm_button = app.sticker.R.id.confirm_button;

  /**
   * container, content, contentPanel and coordinator show the same rule. A name is placed right
   * after its prefix (content, then contentPanel), and the placement is decided by the first
   * character that differs.
   */
  public static final int container = app.sticker.R.id.container;

  public static final int content = app.sticker.R.id.content;

  public static final int contentPanel = app.sticker.R.id.contentPanel;

  public static final int coordinator = app.sticker.R.id.coordinator;

  public static final int custom = app.sticker.R.id.custom;

  public static final int customPanel = app.sticker.R.id.customPanel;

  public static final int cut = app.sticker.R.id.cut;

  public static final int dark = app.sticker.R.id.dark;

  public static final int dataBinding = app.sticker.R.id.dataBinding;

  public static final int date_picker_actions = app.sticker.R.id.date_picker_actions;

  public static final int decor_content_parent = app.sticker.R.id.decor_content_parent;

  /**
   * defaultStrategy precedes default_activity_button because 'S' (83) is lower than '_' (95), even
   * though a case-insensitive sort would reverse them.
   */
  public static final int defaultStrategy = app.sticker.R.id.defaultStrategy;

  public static final int default_activity_button = app.sticker.R.id.default_activity_button;

  public static final int design_bottom_sheet = app.sticker.R.id.design_bottom_sheet;

  public static final int design_menu_item_action_area = app.sticker.R.id.design_menu_item_action_area;

  public static final int design_menu_item_action_area_stub = app.sticker.R.id.design_menu_item_action_area_stub;

  public static final int design_menu_item_text = app.sticker.R.id.design_menu_item_text;

  public static final int design_navigation_view = app.sticker.R.id.design_navigation_view;

  public static final int dialog_button = app.sticker.R.id.dialog_button;

  public static final int dropdown_menu = app.sticker.R.id.dropdown_menu;

  public static final int edit_query = app.sticker.R.id.edit_query;

  public static final int emojicon_icon = app.sticker.R.id.emojicon_icon;

  public static final int emojis_backspace = app.sticker.R.id.emojis_backspace;

  /**
   * emojis_pager and emojis_backspace come before emojis_tab. The numbered emojis_tab_ names that
   * follow are ordered by their leading digit, 0 through 7.
   */
  public static final int emojis_pager = app.sticker.R.id.emojis_pager;

  public static final int emojis_tab = app.sticker.R.id.emojis_tab;

  public static final int emojis_tab_0_recents = app.sticker.R.id.emojis_tab_0_recents;

  public static final int emojis_tab_1_people = app.sticker.R.id.emojis_tab_1_people;

  public static final int emojis_tab_2_nature = app.sticker.R.id.emojis_tab_2_nature;

  public static final int emojis_tab_3_food = app.sticker.R.id.emojis_tab_3_food;

  public static final int emojis_tab_4_sport = app.sticker.R.id.emojis_tab_4_sport;

  public static final int emojis_tab_5_cars = app.sticker.R.id.emojis_tab_5_cars;

  public static final int emojis_tab_6_elec = app.sticker.R.id.emojis_tab_6_elec;

  public static final int emojis_tab_7_sym = app.sticker.R.id.emojis_tab_7_sym;

  /**
   * Words that name layout values, such as end, start, top and bottom, are still plain int ids
   * read from R.id under the same name. These fields are not the platform's gravity or alignment
   * constants.
   */
  public static final int end = app.sticker.R.id.end;

  public static final int et_message = app.sticker.R.id.et_message;

  public static final int expand_activities_button = app.sticker.R.id.expand_activities_button;

  public static final int expanded_menu = app.sticker.R.id.expanded_menu;

  public static final int fade = app.sticker.R.id.fade;

  public static final int fill = app.sticker.R.id.fill;

  public static final int filled = app.sticker.R.id.filled;

  public static final int fixed = app.sticker.R.id.fixed;

  public static final int floating = app.sticker.R.id.floating;

  public static final int forever = app.sticker.R.id.forever;

  public static final int frame_sticker_content = app.sticker.R.id.frame_sticker_content;

  public static final int ghost_view = app.sticker.R.id.ghost_view;

  public static final int ghost_view_holder = app.sticker.R.id.ghost_view_holder;

  public static final int gifImage = app.sticker.R.id.gifImage;

  public static final int gifSearch = app.sticker.R.id.gifSearch;

  /**
   * The initializer reads a field of app.sticker.R.id, not of a library's own R class. The id is
   * therefore resolved through this module's R class under this name.
   */
  public static final int glide_custom_view_target_tag = app.sticker.R.id.glide_custom_view_target_tag;

  public static final int gone = app.sticker.R.id.gone;

  public static final int grid_view = app.sticker.R.id.grid_view;

  public static final int group_divider = app.sticker.R.id.group_divider;

  public static final int home = app.sticker.R.id.home;

  public static final int icon = app.sticker.R.id.icon;

  public static final int icon_gif = app.sticker.R.id.icon_gif;

  public static final int icon_group = app.sticker.R.id.icon_group;

  public static final int icon_only = app.sticker.R.id.icon_only;

  public static final int image = app.sticker.R.id.image;

  public static final int info = app.sticker.R.id.info;

  /**
   * inputExtractAccessories and inputExtractAction come before input_bar because 'E' (69) is lower
   * than '_' (95) right after "input". Scanning for input_ names alone would miss these two.
   */
  public static final int inputExtractAccessories = app.sticker.R.id.inputExtractAccessories;

  public static final int inputExtractAction = app.sticker.R.id.inputExtractAction;

  public static final int input_bar = app.sticker.R.id.input_bar;

  public static final int input_gif_group = app.sticker.R.id.input_gif_group;

  public static final int invisible = app.sticker.R.id.invisible;

  public static final int italic = app.sticker.R.id.italic;

  public static final int item_touch_helper_previous_elevation = app.sticker.R.id.item_touch_helper_previous_elevation;

  public static final int iv_camera = app.sticker.R.id.iv_camera;

  public static final int iv_emoji_toggle = app.sticker.R.id.iv_emoji_toggle;

  public static final int iv_micro_recording = app.sticker.R.id.iv_micro_recording;

  public static final int iv_more = app.sticker.R.id.iv_more;

  public static final int iv_record_audio = app.sticker.R.id.iv_record_audio;

  public static final int iv_send_message = app.sticker.R.id.iv_send_message;

  public static final int labeled = app.sticker.R.id.labeled;

  public static final int largeLabel = app.sticker.R.id.largeLabel;

  public static final int layout_button_options = app.sticker.R.id.layout_button_options;

  public static final int left = app.sticker.R.id.left;

  public static final int light = app.sticker.R.id.light;

  public static final int line1 = app.sticker.R.id.line1;

  public static final int line3 = app.sticker.R.id.line3;

  /**
   * listMode precedes list_item by the same rule: 'M' (77) is lower than '_' (95) right after
   * "list".
   */
  public static final int listMode = app.sticker.R.id.listMode;

  public static final int list_item = app.sticker.R.id.list_item;

  public static final int masked = app.sticker.R.id.masked;

  public static final int message = app.sticker.R.id.message;

  public static final int mini = app.sticker.R.id.mini;

  public static final int month_grid = app.sticker.R.id.month_grid;

  public static final int month_navigation_bar = app.sticker.R.id.month_navigation_bar;

  public static final int month_navigation_fragment_toggle = app.sticker.R.id.month_navigation_fragment_toggle;

  public static final int month_navigation_next = app.sticker.R.id.month_navigation_next;

  public static final int month_navigation_previous = app.sticker.R.id.month_navigation_previous;

  public static final int month_title = app.sticker.R.id.month_title;

  public static final int mtrl_calendar_day_selector_frame = app.sticker.R.id.mtrl_calendar_day_selector_frame;

  public static final int mtrl_calendar_days_of_week = app.sticker.R.id.mtrl_calendar_days_of_week;

  public static final int mtrl_calendar_frame = app.sticker.R.id.mtrl_calendar_frame;

  public static final int mtrl_calendar_main_pane = app.sticker.R.id.mtrl_calendar_main_pane;

  public static final int mtrl_calendar_months = app.sticker.R.id.mtrl_calendar_months;

  public static final int mtrl_calendar_selection_frame = app.sticker.R.id.mtrl_calendar_selection_frame;

  public static final int mtrl_calendar_text_input_frame = app.sticker.R.id.mtrl_calendar_text_input_frame;

  public static final int mtrl_calendar_year_selector_frame = app.sticker.R.id.mtrl_calendar_year_selector_frame;

  public static final int mtrl_card_checked_layer_id = app.sticker.R.id.mtrl_card_checked_layer_id;

  public static final int mtrl_child_content_container = app.sticker.R.id.mtrl_child_content_container;

  public static final int mtrl_internal_children_alpha_tag = app.sticker.R.id.mtrl_internal_children_alpha_tag;

  public static final int mtrl_motion_snapshot_view = app.sticker.R.id.mtrl_motion_snapshot_view;

  public static final int mtrl_picker_fullscreen = app.sticker.R.id.mtrl_picker_fullscreen;

  public static final int mtrl_picker_header = app.sticker.R.id.mtrl_picker_header;

  public static final int mtrl_picker_header_selection_text = app.sticker.R.id.mtrl_picker_header_selection_text;

  public static final int mtrl_picker_header_title_and_selection = app.sticker.R.id.mtrl_picker_header_title_and_selection;

  public static final int mtrl_picker_header_toggle = app.sticker.R.id.mtrl_picker_header_toggle;

  public static final int mtrl_picker_text_input_date = app.sticker.R.id.mtrl_picker_text_input_date;

  public static final int mtrl_picker_text_input_range_end = app.sticker.R.id.mtrl_picker_text_input_range_end;

  public static final int mtrl_picker_text_input_range_start = app.sticker.R.id.mtrl_picker_text_input_range_start;

  public static final int mtrl_picker_title_text = app.sticker.R.id.mtrl_picker_title_text;

  public static final int multiply = app.sticker.R.id.multiply;

  public static final int name = app.sticker.R.id.name;

  public static final int navigation_header_container = app.sticker.R.id.navigation_header_container;

  /**
   * nonExistent sorts before none because 'E' (69) is lower than 'e' (101) at the fourth
   * character. The name is only an identifier copied from R.id; this class never tests it.
   */
  public static final int nonExistent = app.sticker.R.id.nonExistent;

  public static final int none = app.sticker.R.id.none;

  public static final int normal = app.sticker.R.id.normal;

  public static final int notification_background = app.sticker.R.id.notification_background;

  public static final int notification_main_column = app.sticker.R.id.notification_main_column;

  public static final int notification_main_column_container = app.sticker.R.id.notification_main_column_container;

  /**
   * off, on and the on-prefixed names show the prefix rule once more: on comes first, and
   * onAttachStateChangeListener and onDateChanged follow in character order.
   */
  public static final int off = app.sticker.R.id.off;

  public static final int on = app.sticker.R.id.on;

  public static final int onAttachStateChangeListener = app.sticker.R.id.onAttachStateChangeListener;

  public static final int onDateChanged = app.sticker.R.id.onDateChanged;

  public static final int outline = app.sticker.R.id.outline;

  public static final int packed = app.sticker.R.id.packed;

  public static final int parallax = app.sticker.R.id.parallax;

  public static final int parent = app.sticker.R.id.parent;

  public static final int parentPanel = app.sticker.R.id.parentPanel;

  public static final int parent_matrix = app.sticker.R.id.parent_matrix;

  public static final int password_toggle = app.sticker.R.id.password_toggle;

  public static final int percent = app.sticker.R.id.percent;

  public static final int pin = app.sticker.R.id.pin;

  /**
   * The progress_ names share a prefix and are ordered by the first differing letter: 'b' for bar,
   * then 'c' for circular, then 'h' for horizontal.
   */
  public static final int progress_bar = app.sticker.R.id.progress_bar;

  public static final int progress_circular = app.sticker.R.id.progress_circular;

  public static final int progress_horizontal = app.sticker.R.id.progress_horizontal;

  public static final int radio = app.sticker.R.id.radio;

  public static final int recyclerGif = app.sticker.R.id.recyclerGif;

  public static final int right = app.sticker.R.id.right;

  public static final int right_icon = app.sticker.R.id.right_icon;

  public static final int right_side = app.sticker.R.id.right_side;

  public static final int rl_input_bar_icons = app.sticker.R.id.rl_input_bar_icons;

  public static final int root_inputbar = app.sticker.R.id.root_inputbar;

  public static final int rounded = app.sticker.R.id.rounded;

  public static final int row_index_key = app.sticker.R.id.row_index_key;

  public static final int save_non_transition_alpha = app.sticker.R.id.save_non_transition_alpha;

  public static final int save_overlay_view = app.sticker.R.id.save_overlay_view;

  public static final int scale = app.sticker.R.id.scale;

  public static final int screen = app.sticker.R.id.screen;

  /**
   * The scroll names show uppercase ahead of lowercase within a prefix: scrollIndicatorDown and
   * scrollIndicatorUp ('I' is 73), then scrollView ('V' is 86), then scrollable ('a' is 97).
   */
  public static final int scrollIndicatorDown = app.sticker.R.id.scrollIndicatorDown;

  public static final int scrollIndicatorUp = app.sticker.R.id.scrollIndicatorUp;

  public static final int scrollView = app.sticker.R.id.scrollView;

  public static final int scrollable = app.sticker.R.id.scrollable;

  public static final int search_badge = app.sticker.R.id.search_badge;

  public static final int search_bar = app.sticker.R.id.search_bar;

  public static final int search_button = app.sticker.R.id.search_button;

  public static final int search_close_btn = app.sticker.R.id.search_close_btn;

  public static final int search_edit_frame = app.sticker.R.id.search_edit_frame;

  public static final int search_go_btn = app.sticker.R.id.search_go_btn;

  public static final int search_mag_icon = app.sticker.R.id.search_mag_icon;

  public static final int search_plate = app.sticker.R.id.search_plate;

  public static final int search_src_text = app.sticker.R.id.search_src_text;

  public static final int search_voice_btn = app.sticker.R.id.search_voice_btn;

  public static final int select_dialog_listview = app.sticker.R.id.select_dialog_listview;

  public static final int selected = app.sticker.R.id.selected;

  public static final int shortcut = app.sticker.R.id.shortcut;

  public static final int slide = app.sticker.R.id.slide;

  public static final int smallLabel = app.sticker.R.id.smallLabel;

  public static final int snackbar_action = app.sticker.R.id.snackbar_action;

  public static final int snackbar_text = app.sticker.R.id.snackbar_text;

  public static final int spacer = app.sticker.R.id.spacer;

  public static final int split_action_bar = app.sticker.R.id.split_action_bar;

  public static final int spread = app.sticker.R.id.spread;

  public static final int spread_inside = app.sticker.R.id.spread_inside;

  /**
   * src_atop, src_in and src_over differ only after the shared "src_" and follow 'a', 'i', 'o'.
   */
  public static final int src_atop = app.sticker.R.id.src_atop;

  public static final int src_in = app.sticker.R.id.src_in;

  public static final int src_over = app.sticker.R.id.src_over;

  public static final int standard = app.sticker.R.id.standard;

  public static final int start = app.sticker.R.id.start;

  public static final int sticker_keyboard_layout = app.sticker.R.id.sticker_keyboard_layout;

  public static final int sticker_photo_frame = app.sticker.R.id.sticker_photo_frame;

  public static final int sticker_voice_frame = app.sticker.R.id.sticker_voice_frame;

  public static final int stretch = app.sticker.R.id.stretch;

  public static final int submenuarrow = app.sticker.R.id.submenuarrow;

  public static final int submit_area = app.sticker.R.id.submit_area;

  /**
   * The five swipeLayout names are ordered by the capital after "swipeLayout": Bottom, Content,
   * Left, Right, Top.
   */
  public static final int swipeLayoutBottom = app.sticker.R.id.swipeLayoutBottom;

  public static final int swipeLayoutContent = app.sticker.R.id.swipeLayoutContent;

  public static final int swipeLayoutLeft = app.sticker.R.id.swipeLayoutLeft;

  public static final int swipeLayoutRight = app.sticker.R.id.swipeLayoutRight;

  public static final int swipeLayoutTop = app.sticker.R.id.swipeLayoutTop;

  public static final int tabMode = app.sticker.R.id.tabMode;

  /**
   * The tag_ names are ints like the others. This class gives them no type beyond int and ties
   * them to no particular API; how each one is used lies with the code that reads it.
   */
  public static final int tag_accessibility_actions = app.sticker.R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans = app.sticker.R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = app.sticker.R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = app.sticker.R.id.tag_accessibility_pane_title;

  public static final int tag_screen_reader_focusable = app.sticker.R.id.tag_screen_reader_focusable;

  public static final int tag_transition_group = app.sticker.R.id.tag_transition_group;

  public static final int tag_unhandled_key_event_manager = app.sticker.R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = app.sticker.R.id.tag_unhandled_key_listeners;

  public static final int test_checkbox_android_button_tint = app.sticker.R.id.test_checkbox_android_button_tint;

  public static final int test_checkbox_app_button_tint = app.sticker.R.id.test_checkbox_app_button_tint;

  public static final int test_radiobutton_android_button_tint = app.sticker.R.id.test_radiobutton_android_button_tint;

  public static final int test_radiobutton_app_button_tint = app.sticker.R.id.test_radiobutton_app_button_tint;

  /**
   * The text group is ordered as text, text2, textSpacerNoButtons, textSpacerNoTitle, textWatcher,
   * text_input_…, then textinput_…. That follows from '2' (50), 'S' (83), 'W' (87), '_' (95) and
   * 'i' (105) at the fifth character.
   */
  public static final int text = app.sticker.R.id.text;

  public static final int text2 = app.sticker.R.id.text2;

  public static final int textSpacerNoButtons = app.sticker.R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = app.sticker.R.id.textSpacerNoTitle;

  public static final int textWatcher = app.sticker.R.id.textWatcher;

  public static final int text_input_end_icon = app.sticker.R.id.text_input_end_icon;

  public static final int text_input_start_icon = app.sticker.R.id.text_input_start_icon;

  public static final int textinput_counter = app.sticker.R.id.textinput_counter;

  public static final int textinput_error = app.sticker.R.id.textinput_error;

  public static final int textinput_helper_text = app.sticker.R.id.textinput_helper_text;

  public static final int textinput_placeholder = app.sticker.R.id.textinput_placeholder;

  public static final int textinput_prefix_text = app.sticker.R.id.textinput_prefix_text;

  public static final int textinput_suffix_text = app.sticker.R.id.textinput_suffix_text;

  public static final int time = app.sticker.R.id.time;

  /**
   * title precedes titleDividerNoCustom, which precedes title_template, because after the shared
   * "title" the empty end comes first, then 'D' (68), then '_' (95).
   */
  public static final int title = app.sticker.R.id.title;

  public static final int titleDividerNoCustom = app.sticker.R.id.titleDividerNoCustom;

  public static final int title_template = app.sticker.R.id.title_template;

  public static final int top = app.sticker.R.id.top;

  public static final int topPanel = app.sticker.R.id.topPanel;

  public static final int touch_outside = app.sticker.R.id.touch_outside;

  public static final int transition_current_scene = app.sticker.R.id.transition_current_scene;

  public static final int transition_layout_save = app.sticker.R.id.transition_layout_save;

  public static final int transition_position = app.sticker.R.id.transition_position;

  public static final int transition_scene_layoutid_cache = app.sticker.R.id.transition_scene_layoutid_cache;

  public static final int transition_transform = app.sticker.R.id.transition_transform;

  /**
   * tv_title precedes tv_title_2 because it is that name's prefix.
   */
  public static final int tv_time = app.sticker.R.id.tv_time;

  public static final int tv_title = app.sticker.R.id.tv_title;

  public static final int tv_title_2 = app.sticker.R.id.tv_title_2;

  public static final int unchecked = app.sticker.R.id.unchecked;

  public static final int uniform = app.sticker.R.id.uniform;

  public static final int unlabeled = app.sticker.R.id.unlabeled;

  public static final int up = app.sticker.R.id.up;

  public static final int view_line = app.sticker.R.id.view_line;

  public static final int view_line_below = app.sticker.R.id.view_line_below;

  public static final int view_offset_helper = app.sticker.R.id.view_offset_helper;

  public static final int visible = app.sticker.R.id.visible;

  public static final int wide = app.sticker.R.id.wide;

  public static final int withinBounds = app.sticker.R.id.withinBounds;

  /**
   * wrap precedes wrap_content by the prefix rule; a new name starting with "wrap" would go after
   * wrap and be ordered by its next character.
   */
  public static final int wrap = app.sticker.R.id.wrap;

  public static final int wrap_content = app.sticker.R.id.wrap_content;

  /**
   * This is the last field. A new id should be placed by character code among the existing names,
   * not appended here, and must name a field that app.sticker.R.id actually declares.
   */
  public static final int zero_corner_chip = app.sticker.R.id.zero_corner_chip;
}
