package anonymous.anonymouschat.data.model.entity;

/**
 * A career from the master data. Nothing reads its content yet, so Gson skips every key.
 */
public class CareerDataEntity {
}
