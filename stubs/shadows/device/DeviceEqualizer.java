// Device stand-in for Robolectric: the band level range, in millibels, that a real device's
// Equalizer reports, where Robolectric's own shadow gives [0, 0]. Registered in robolectric.properties.
package device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(Equalizer.PARAM_LEVEL_RANGE)))) {
			return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
					AudioEffect.shortToByteArray((short) -1500),
					AudioEffect.shortToByteArray((short) 1500))));
		}
		return super.getDefaultParameter(parameter);
	}
}
