package androidx.databinding;

/**
 * The app's binding mapper, which DataBindingUtil asks for every layout: it joins the mappers of
 * the app's modules and the ones they depend on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new app.sticker.StickerDataBinderMapper());
    }
}
