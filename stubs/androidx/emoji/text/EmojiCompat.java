// Stand-in for androidx.emoji's EmojiCompat (not served): the few members the app calls, handing on
// to androidx.emoji2, which does the work. Config.a(boolean) is setReplaceAll, Config.a(InitCallback)
// registerInitCallback.
package androidx.emoji.text;

public class EmojiCompat {

    private EmojiCompat() {
    }

    /**
     * The library returns its one shared instance. This returns a new, empty wrapper on each call,
     * while androidx.emoji2 holds the instance that does the work.
     */
    public static EmojiCompat init(Config config) {
        androidx.emoji2.text.EmojiCompat.init(config.delegate);
        return new EmojiCompat();
    }

    public abstract static class Config {
        final androidx.emoji2.text.EmojiCompat.Config delegate;

        protected Config(androidx.emoji2.text.EmojiCompat.Config delegate) {
            this.delegate = delegate;
        }

        public Config a(boolean replaceAll) {
            delegate.setReplaceAll(replaceAll);
            return this;
        }

        public Config a(InitCallback callback) {
            delegate.registerInitCallback(new androidx.emoji2.text.EmojiCompat.InitCallback() {
                @Override
                public void onInitialized() {
                    callback.onInitialized();
                }

                @Override
                public void onFailed(Throwable throwable) {
                    callback.onFailed(throwable);
                }
            });
            return this;
        }
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
