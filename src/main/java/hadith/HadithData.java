package hadith;

/**
 * The hadith pages' presenter: the fragment attaches itself when its view is made and starts it
 * when it comes to the front.
 */
public abstract class HadithData {

    private Object view;

    public void attach(Object view) {
        this.view = view;
    }

    public Object getView() {
        return view;
    }

    public abstract void start();
}
