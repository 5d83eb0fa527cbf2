// Stand-in for the load-more handler of ultra-ptr's load-more variant (not served here; 1.0.11 lacks it).
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
