package unnamed

/** Bands of an equalizer: centre frequencies (Hz) and gains (dB) within minGain..maxGain. */
interface EqualizerProvider {
    fun frequencies(): FloatArray
    fun gains(): FloatArray
    fun minGain(): Int
    fun maxGain(): Int
    fun setGain(band: Int, gain: Float)
}

/** Five flat bands shown while no equalizer is in use. */
open class DefaultEqualizerProvider : EqualizerProvider {
    private val gains = FloatArray(5)
    override fun frequencies() = floatArrayOf(60f, 230f, 910f, 3600f, 14000f)
    override fun gains() = gains
    override fun minGain() = -15
    override fun maxGain() = 15
    override fun setGain(band: Int, gain: Float) {
        gains[band] = gain
    }
}

/** The bands of the equalizer on the player's session (millibels and milliHertz converted). */
open class ProSeekbarsProvider : EqualizerProvider {
    private fun eq() = EqualizerManager.current()?.equalizer

    override fun frequencies(): FloatArray {
        val eq = eq() ?: return FloatArray(0)
        return FloatArray(eq.numberOfBands.toInt()) { eq.getCenterFreq(it.toShort()) / 1000f }
    }

    override fun gains(): FloatArray {
        val eq = eq() ?: return FloatArray(0)
        return FloatArray(eq.numberOfBands.toInt()) { eq.getBandLevel(it.toShort()) / 100f }
    }

    override fun minGain(): Int = (eq()?.bandLevelRange?.get(0) ?: 0) / 100

    override fun maxGain(): Int = (eq()?.bandLevelRange?.get(1) ?: 0) / 100

    override fun setGain(band: Int, gain: Float) {
        eq()?.setBandLevel(band.toShort(), (gain * 100).toInt().toShort())
    }
}

class PremiumSeekbarsProvider : ProSeekbarsProvider()
