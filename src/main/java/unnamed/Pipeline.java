/*
 * Declares a stage that can be chained, bound to an EncoderConfig, and applied.
 */
package unnamed;

public interface Pipeline {
  Pipeline chain(Pipeline pipeline);

  Codec createDecoder(EncoderConfig encoderConfig);

  Object apply(Object input, EncodingContext encodeContext);

  Pipeline bind(EncoderConfig encoderConfig);
}
