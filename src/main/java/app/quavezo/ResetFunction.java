package app.quavezo;

import de.dm.meindm.android.mydm.MyDmFragmentDirections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFunction implements Function0 {
    public final Y2.s_2 $this_reset;

    public ResetFunction(Y2.s_2 navController) {
        this.$this_reset = navController;
    }

    @Override
    public final Object invoke() {
        MyDmFragmentDirections.Companion.getClass();
        // Each call builds a new ToStorefinder with argument 0 and hands it to the held
        // $this_reset.
        MyDmFragmentDirections.ToStorefinder directions = new MyDmFragmentDirections.ToStorefinder(0);
        this.$this_reset.o(directions);
        return Unit.INSTANCE;
    }
}
